package Chat;

/**
 * Mutable box whose public value field carries a MsgOrder, possibly null.
 */
public final class MsgOrderHolder
{
    public MsgOrderHolder()
    {
    }

    public MsgOrderHolder(MsgOrder value)
    {
        this.value = value;
    }

    public MsgOrder value;
}
