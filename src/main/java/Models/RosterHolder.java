/*
 * Mutable box for one Roster, null by default, replaceable by a callee.
 */
package Models;

public final class RosterHolder
{
    public
    RosterHolder()
    {
    }

    public
    RosterHolder(Roster value)
    {
        this.value = value;
    }

    public Roster value;
}
