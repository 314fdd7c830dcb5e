/*
 * Mutable box for a ChatRoomEvent array, used to carry a result out of an inner class.
 */
package BralaZo;

public final class ChatRoomEventSeqHolder
{
    public ChatRoomEventSeqHolder()
    {
    }

    public ChatRoomEventSeqHolder(ChatRoomEvent[] value)
    {
        this.value = value;
    }

    public ChatRoomEvent[] value;
}
