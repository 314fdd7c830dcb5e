/*
 * Holds one user account record as public mutable fields and gives it value semantics. equals and
 * hashCode cover all five fields, including pass, so two records differing only in pass are
 * unequal. __write and __read move the fields through an Ice stream in a fixed positional order,
 * and clone makes a shallow copy.
 */
package Models;

public class User implements java.lang.Cloneable, java.io.Serializable
{
    public
    User()
    {
    }

    public
    User(int id, String name, String userId, String tel, String pass)
    {
        this.id = id;
        this.name = name;
        this.userId = userId;
        this.tel = tel;
        this.pass = pass;
    }

    /**
     * The int id must match exactly; each String matches when both are null or both are non-null
     * and equal, so a null tel and an empty tel are unequal.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        User _r = null;
        if(rhs instanceof User)
        {
            _r = (User)rhs;
        }

        if(_r != null)
        {
            if(id != _r.id)
            {
                return false;
            }
            if(name != _r.name)
            {
                if(name == null || _r.name == null || !name.equals(_r.name))
                {
                    return false;
                }
            }
            if(userId != _r.userId)
            {
                if(userId == null || _r.userId == null || !userId.equals(_r.userId))
                {
                    return false;
                }
            }
            if(tel != _r.tel)
            {
                if(tel == null || _r.tel == null || !tel.equals(_r.tel))
                {
                    return false;
                }
            }
            if(pass != _r.pass)
            {
                if(pass == null || _r.pass == null || !pass.equals(_r.pass))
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
        // Seeds 5381, adds the type id and then the fields in equals' order, so equal Users always
        // hash alike.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Models::User");
        __h = IceInternal.HashUtil.hashAdd(__h, id);
        __h = IceInternal.HashUtil.hashAdd(__h, name);
        __h = IceInternal.HashUtil.hashAdd(__h, userId);
        __h = IceInternal.HashUtil.hashAdd(__h, tel);
        __h = IceInternal.HashUtil.hashAdd(__h, pass);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw because the class implements Cloneable; the copy shares the original's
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
        // One int followed by four Strings; __read consumes the same sequence, so any reorder must
        // be made on both sides.
        __os.writeInt(id);
        __os.writeString(name);
        __os.writeString(userId);
        __os.writeString(tel);
        __os.writeString(pass);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        id = __is.readInt();
        name = __is.readString();
        userId = __is.readString();
        tel = __is.readString();
        pass = __is.readString();
    }

    /**
     * Java serialization checks this value when restoring saved instances, so changing it breaks
     * reading earlier serialized Users.
     */
    public static final long serialVersionUID = 1753382363L;

    public int id;

    public String name;

    public String userId;

    public String tel;

    public String pass;
}
