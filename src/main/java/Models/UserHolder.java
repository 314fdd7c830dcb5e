/*
 * Mutable box for one User, null by default, replaceable by a callee.
 */
package Models;

public final class UserHolder
{
    public
    UserHolder()
    {
    }

    public
    UserHolder(User value)
    {
        this.value = value;
    }

    public User value;
}
