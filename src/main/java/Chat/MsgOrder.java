/*
 * Two-value ordering enum (TimeOrder = 0, TimeOrderDes = 1) that maps each constant to a fixed int
 * and back, and writes and reads itself on an Ice stream as that int. __read goes through
 * __validate, so an unknown value becomes an error instead of a null.
 */
package Chat;

public enum MsgOrder implements java.io.Serializable
{
    TimeOrder(0),
    TimeOrderDes(1);

    public int value()
    {
        return _value;
    }

    /**
     * This int overload sits beside the String valueOf every enum has; it returns null for any int
     * but 0 or 1, e.g. valueOf(2) is null.
     */
    public static MsgOrder valueOf(int v)
    {
        MsgOrder e;
        switch(v)
        {
            case 0:
                e = TimeOrder;
                break;
            case 1:
                e = TimeOrderDes;
                break;
            default:
                e = null;
                break;
        }
        return e;
    }

    private MsgOrder(int v)
    {
        _value = v;
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // 1 is the largest enumerator value; adding a constant means raising it here and in
        // __read.
        __os.writeEnum(value(), 1);
    }

    public static MsgOrder __read(IceInternal.BasicStream __is)
    {
        int v = __is.readEnum(1);
        return __validate(v);
    }

    private static MsgOrder __validate(int v)
    {
        MsgOrder e = valueOf(v);
        if(e == null)
        {
            // E.g. reading 7 from the stream throws Ice.MarshalException with the message
            // "enumerator value 7 is out of range".
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return e;
    }

    /**
     * Fixed per constant by the private constructor; value() and __write both rely on it.
     */
    private final int _value;
}
