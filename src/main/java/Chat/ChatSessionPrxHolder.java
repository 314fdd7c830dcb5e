package Chat;

/**
 * Mutable box whose public value field carries a ChatSessionPrx, possibly null, for Ice
 * out-parameters.
 */
public final class ChatSessionPrxHolder
{
    public ChatSessionPrxHolder()
    {
    }

    public ChatSessionPrxHolder(ChatSessionPrx value)
    {
        this.value = value;
    }

    public ChatSessionPrx value;
}
