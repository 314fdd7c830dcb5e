/*
 * Mutable box for one RosterGroup, null by default, replaceable by a callee.
 */
package Models;

public final class RosterGroupHolder
{
    public
    RosterGroupHolder()
    {
    }

    public
    RosterGroupHolder(RosterGroup value)
    {
        this.value = value;
    }

    public RosterGroup value;
}
