/*
 * Defines three message states, each tied to a fixed integer from 0 to 2, with conversion in both
 * directions. It reads and writes them as Ice enumerators, and reading rejects out-of-range
 * integers with a MarshalException.
 */
package Models;

public enum MsgState implements java.io.Serializable
{
    SEND(0),
    ARRIVE(1),
    COMPLETE(2);

    public int
    value()
    {
        return __value;
    }

    public static MsgState
    valueOf(int __v)
    {
        MsgState __e;
        // Any integer outside 0–2 yields null, so only __read's path through __validate guarantees
        // a value.
        switch(__v)
        {
        case 0:
            __e = SEND;
            break;
        case 1:
            __e = ARRIVE;
            break;
        case 2:
            __e = COMPLETE;
            break;
        default:
            __e = null;
            break;
        }
        return __e;
    }

    private
    MsgState(int __v)
    {
        __value = __v;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The bound 2 is the highest enumerator value, and __read passes the same bound, so both
        // must change together if a state is added.
        __os.writeEnum(value(), 2);
    }

    public static MsgState
    __read(IceInternal.BasicStream __is)
    {
        int __v = __is.readEnum(2);
        return __validate(__v);
    }

    private static MsgState
    __validate(int __v)
    {
        MsgState __e = valueOf(__v);
        if(__e == null)
        {
            throw new Ice.MarshalException("enumerator value " + __v + " is out of range");
        }
        return __e;
    }

    private final int __value;
}
