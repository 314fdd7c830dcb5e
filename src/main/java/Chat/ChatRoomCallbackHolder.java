/*
 * Holds a ChatRoomCallback that the Ice stream fills in through patch once an object reference is
 * read, checking its type first.
 */
package Chat;

public final class ChatRoomCallbackHolder extends Ice.ObjectHolderBase<ChatRoomCallback>
{
    public ChatRoomCallbackHolder()
    {
    }

    public ChatRoomCallbackHolder(ChatRoomCallback value)
    {
        this.value = value;
    }

    public void patch(Ice.Object v)
    {
        // null is accepted, so a nil reference clears value; any other object type fails through
        // IceInternal.Ex.throwUOE with the id from type().
        if(v == null || v instanceof ChatRoomCallback)
        {
            value = (ChatRoomCallback)v;
        }
        else
        {
            IceInternal.Ex.throwUOE(type(), v);
        }
    }

    public String type()
    {
        return _ChatRoomCallbackDisp.ice_staticId();
    }
}
