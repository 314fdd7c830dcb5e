package Chat;

/**
 * Mutable box whose public value field carries a String[] of message ids.
 */
public final class SEQMsgIdsHolder
{
    public SEQMsgIdsHolder()
    {
    }

    public SEQMsgIdsHolder(String[] value)
    {
        this.value = value;
    }

    public String[] value;
}
