/*
 * Holds one UserJoinedEvent and accepts it when an unmarshalled instance is patched in.
 */
package BralaZo;

public final class UserJoinedEventHolder extends Ice.ObjectHolderBase<UserJoinedEvent>
{
    public UserJoinedEventHolder()
    {
    }

    public UserJoinedEventHolder(UserJoinedEvent value)
    {
        this.value = value;
    }

    @Override
    public void patch(Ice.Object v)
    {
        // Null is accepted and stored; an instance of any other type raises an error naming the
        // expected type id.
        if(v != null && !(v instanceof UserJoinedEvent))
        {
            IceInternal.Ex.throwUOE(type(), v);
        }
        else
        {
            value = (UserJoinedEvent)v;
        }
    }

    @Override
    public String type()
    {
        return UserJoinedEvent.ice_staticId();
    }
}
