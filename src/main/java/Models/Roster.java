/*
 * Holds one contact-list entry linking a user to a contact, as public mutable fields, and gives it
 * value semantics. equals and hashCode cover all nine fields in the same order, so equal entries
 * hash alike. __write and __read move the fields through an Ice stream in one fixed positional
 * order, and clone makes a shallow copy.
 */
package Models;

public class Roster implements java.lang.Cloneable, java.io.Serializable
{
    public
    Roster()
    {
    }

    public
    Roster(int rosterId, String userId, String username, String contactId, String contactName, String contactNickName, long becomeContactsTime, long deleteContactsTime, int contactType)
    {
        this.rosterId = rosterId;
        this.userId = userId;
        this.username = username;
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactNickName = contactNickName;
        this.becomeContactsTime = becomeContactsTime;
        this.deleteContactsTime = deleteContactsTime;
        this.contactType = contactType;
    }

    /**
     * Compares every field: the int and the two long times must match exactly, and each String
     * matches when both are null or both are non-null and equal. For example, two entries that
     * differ only in contactNickName, null versus "x", are unequal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Roster _r = null;
        if(rhs instanceof Roster)
        {
            _r = (Roster)rhs;
        }

        if(_r != null)
        {
            if(rosterId != _r.rosterId)
            {
                return false;
            }
            if(userId != _r.userId)
            {
                if(userId == null || _r.userId == null || !userId.equals(_r.userId))
                {
                    return false;
                }
            }
            if(username != _r.username)
            {
                if(username == null || _r.username == null || !username.equals(_r.username))
                {
                    return false;
                }
            }
            if(contactId != _r.contactId)
            {
                if(contactId == null || _r.contactId == null || !contactId.equals(_r.contactId))
                {
                    return false;
                }
            }
            if(contactName != _r.contactName)
            {
                if(contactName == null || _r.contactName == null || !contactName.equals(_r.contactName))
                {
                    return false;
                }
            }
            if(contactNickName != _r.contactNickName)
            {
                if(contactNickName == null || _r.contactNickName == null || !contactNickName.equals(_r.contactNickName))
                {
                    return false;
                }
            }
            if(becomeContactsTime != _r.becomeContactsTime)
            {
                return false;
            }
            if(deleteContactsTime != _r.deleteContactsTime)
            {
                return false;
            }
            if(contactType != _r.contactType)
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Seeds 5381, mixes in the type id, then each field in equals' order, so two Rosters that
        // are equal always produce the same hash.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Models::Roster");
        __h = IceInternal.HashUtil.hashAdd(__h, rosterId);
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, username);
        __h = IceInternal.HashUtil.hashAdd(__h, contactId);
        __h = IceInternal.HashUtil.hashAdd(__h, contactName);
        __h = IceInternal.HashUtil.hashAdd(__h, contactNickName);
        __h = IceInternal.HashUtil.hashAdd(__h, becomeContactsTime);
        __h = IceInternal.HashUtil.hashAdd(__h, deleteContactsTime);
        __h = IceInternal.HashUtil.hashAdd(__h, contactType);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw since the class implements Cloneable; the copy shares the original's
            // String references.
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
        // Positional layout of int, five Strings, two longs and an int; __read must consume
        // exactly this sequence, or every following field is read from the wrong bytes.
        __os.writeInt(rosterId);
        __os.writeString(userId);
        __os.writeString(username);
        __os.writeString(contactId);
        __os.writeString(contactName);
        __os.writeString(contactNickName);
        __os.writeLong(becomeContactsTime);
        __os.writeLong(deleteContactsTime);
        __os.writeInt(contactType);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Mirrors __write field for field; reordering either side without the other corrupts all
        // later fields.
        rosterId = __is.readInt();
        userId = __is.readString();
        username = __is.readString();
        contactId = __is.readString();
        contactName = __is.readString();
        contactNickName = __is.readString();
        becomeContactsTime = __is.readLong();
        deleteContactsTime = __is.readLong();
        contactType = __is.readInt();
    }

    /**
     * Java serialization checks this value when restoring saved instances, so changing it breaks
     * reading earlier serialized objects.
     */
    public static final long serialVersionUID = -39129001L;

    public int rosterId;

    public String userId;

    public String username;

    public String contactId;

    public String contactName;

    public String contactNickName;

    public long becomeContactsTime;

    public long deleteContactsTime;

    /**
     * Kept as a plain int, so nothing on this path restricts it to the ContactType range the way
     * ContactType.__read does.
     */
    public int contactType;
}
