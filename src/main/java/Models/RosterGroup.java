/*
 * Pairs a roster identifier, held here as a String, with a group name, and gives the pair value
 * semantics. Both fields take part in equality and hashing, and __write and __read send them in a
 * fixed order through an Ice stream.
 */
package Models;

public class RosterGroup implements java.lang.Cloneable, java.io.Serializable
{
    public
    RosterGroup()
    {
    }

    public
    RosterGroup(String rosterId, String groupName)
    {
        this.rosterId = rosterId;
        this.groupName = groupName;
    }

    /**
     * Two groups are equal when both Strings match, with null equal only to null, so ("1", null)
     * and ("1", null) are equal but ("1", null) and ("1", "") are not.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        RosterGroup _r = null;
        if(rhs instanceof RosterGroup)
        {
            _r = (RosterGroup)rhs;
        }

        if(_r != null)
        {
            if(rosterId != _r.rosterId)
            {
                if(rosterId == null || _r.rosterId == null || !rosterId.equals(_r.rosterId))
                {
                    return false;
                }
            }
            if(groupName != _r.groupName)
            {
                if(groupName == null || _r.groupName == null || !groupName.equals(_r.groupName))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Mixes the type id, then rosterId, then groupName into a 5381 seed, in the same field
        // order equals uses.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Models::RosterGroup");
        __h = IceInternal.HashUtil.hashAdd(__h, rosterId);
        __h = IceInternal.HashUtil.hashAdd(__h, groupName);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // Field order here must match __read; the stream carries only two consecutive strings with
        // no names.
        __os.writeString(rosterId);
        __os.writeString(groupName);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        rosterId = __is.readString();
        groupName = __is.readString();
    }

    public static final long serialVersionUID = 121862973L;

    public String rosterId;

    public String groupName;
}
