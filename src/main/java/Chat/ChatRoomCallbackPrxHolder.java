/*
 * Mutable box whose public value field carries a ChatRoomCallbackPrx, possibly null, for Ice
 * out-parameters.
 */
package Chat;

public final class ChatRoomCallbackPrxHolder
{
    public ChatRoomCallbackPrxHolder()
    {
    }

    public ChatRoomCallbackPrxHolder(ChatRoomCallbackPrx value)
    {
        this.value = value;
    }

    public ChatRoomCallbackPrx value;
}
