/*
 * Mutable box for one MessageI, null by default, replaceable by a callee.
 */
package Models;

public final class MessageIHolder
{
    public
    MessageIHolder()
    {
    }

    public
    MessageIHolder(MessageI value)
    {
        this.value = value;
    }

    public MessageI value;
}
