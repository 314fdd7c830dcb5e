/*
 * Defines three contact kinds, each tied to a fixed integer from 0 to 2, with conversion in both
 * directions. It reads and writes them as Ice enumerators, and reading checks the value so an
 * unknown integer raises a MarshalException instead of producing null.
 */
package Models;

public enum ContactType implements java.io.Serializable
{
    Stranger(0),
    Contacts(1),
    HalfContact(2);

    public int
    value()
    {
        return __value;
    }

    public static ContactType
    valueOf(int __v)
    {
        ContactType __e;
        // Any integer outside 0–2 yields null, so callers needing a guaranteed value go through
        // __validate.
        switch(__v)
        {
        case 0:
            __e = Stranger;
            break;
        case 1:
            __e = Contacts;
            break;
        case 2:
            __e = HalfContact;
            break;
        default:
            __e = null;
            break;
        }
        return __e;
    }

    private
    ContactType(int __v)
    {
        __value = __v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 2 is the highest enumerator value, and __read passes the same bound, so both
        // must change together if a kind is added.
        __os.writeEnum(value(), 2);
    }

    public static ContactType
    __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);
        return __validate(__v);
    }

    private static ContactType
    __validate(int __v)
    {
        ContactType __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
