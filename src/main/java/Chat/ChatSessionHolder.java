/*
 * Holds a ChatSession that the Ice stream fills in through patch once an object reference is read,
 * checking its type first.
 */
package Chat;

public final class ChatSessionHolder extends Ice.ObjectHolderBase<ChatSession>
{
    public ChatSessionHolder()
    {
    }

    public ChatSessionHolder(ChatSession value)
    {
        this.value = value;
    }

    public void patch(Ice.Object v)
    {
        // null is accepted and clears value; any other object type fails through
        // IceInternal.Ex.throwUOE with the id from type().
        if(v == null || v instanceof ChatSession)
        {
            value = (ChatSession)v;
        }
        else
        {
            IceInternal.Ex.throwUOE(type(), v);
        }
    }

    public String type()
    {
        return _ChatSessionDisp.ice_staticId();
    }
}
