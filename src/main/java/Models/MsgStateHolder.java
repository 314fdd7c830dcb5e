/*
 * Mutable box for one MsgState, null by default, replaceable by a callee.
 */
package Models;

public final class MsgStateHolder
{
    public
    MsgStateHolder()
    {
    }

    public
    MsgStateHolder(MsgState value)
    {
        this.value = value;
    }

    public MsgState value;
}
