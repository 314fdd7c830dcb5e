package Chat;

import Models.MessageI;

/**
 * Mutable box whose public value field carries a MessageI array.
 */
public final class SEQMsgHolder
{
    public SEQMsgHolder()
    {
    }

    public SEQMsgHolder(MessageI[] value)
    {
        this.value = value;
    }

    public MessageI[] value;
}
