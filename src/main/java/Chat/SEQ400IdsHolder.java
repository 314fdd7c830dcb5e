package Chat;

/**
 * Mutable box whose public value field carries a String[] of ids.
 */
public final class SEQ400IdsHolder
{
    public SEQ400IdsHolder()
    {
    }

    public SEQ400IdsHolder(String[] value)
    {
        this.value = value;
    }

    public String[] value;
}
