// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ObjectImpl, base of servants and of Slice classes.
// It answers the built-in operations (ice_isA, ice_ping, ice_ids, ice_id).
package Ice;

/**
 * Answers the built-in operations for servants and Slice classes. __checkMode here throws
 * MarshalException on any mismatch, while Ice also accepts a Nonmutating request for an operation
 * expecting Idempotent.
 */
public abstract class ObjectImpl implements Object, java.io.Serializable
{
    public static final String[] __ids = { "::Ice::Object" };

    public boolean ice_isA(String s) { return ice_isA(s, null); }
    public boolean ice_isA(String s, Current current) { return java.util.Arrays.asList(ice_ids(current)).contains(s); }
    public void ice_ping() { }
    public void ice_ping(Current current) { }
    public String[] ice_ids() { return ice_ids(null); }
    public String[] ice_ids(Current current) { return __ids; }
    public String ice_id() { return ice_id(null); }
    public String ice_id(Current current) { return __ids[0]; }

    public static String ice_staticId() { return __ids[0]; }

    public static DispatchStatus ___ice_isA(Ice.Object __obj, IceInternal.Incoming __inS, Current __current)
    {
        String id = __inS.startReadParams().readString();
        __inS.endReadParams();
        __inS.__startWriteParams(FormatType.DefaultFormat).writeBool(__obj.ice_isA(id, __current));
        __inS.__endWriteParams(true);
        return DispatchStatus.DispatchOK;
    }

    public static DispatchStatus ___ice_ping(Ice.Object __obj, IceInternal.Incoming __inS, Current __current)
    {
        __inS.readEmptyParams();
        __obj.ice_ping(__current);
        __inS.__writeEmptyParams();
        return DispatchStatus.DispatchOK;
    }

    public static DispatchStatus ___ice_ids(Ice.Object __obj, IceInternal.Incoming __inS, Current __current)
    {
        __inS.readEmptyParams();
        __inS.__startWriteParams(FormatType.DefaultFormat).writeStringSeq(__obj.ice_ids(__current));
        __inS.__endWriteParams(true);
        return DispatchStatus.DispatchOK;
    }

    public static DispatchStatus ___ice_id(Ice.Object __obj, IceInternal.Incoming __inS, Current __current)
    {
        __inS.readEmptyParams();
        __inS.__startWriteParams(FormatType.DefaultFormat).writeString(__obj.ice_id(__current));
        __inS.__endWriteParams(true);
        return DispatchStatus.DispatchOK;
    }

    public DispatchStatus __dispatch(IceInternal.Incoming in, Current current)
    {
        switch(current.operation)
        {
            case "ice_isA": return ___ice_isA(this, in, current);
            case "ice_ping": return ___ice_ping(this, in, current);
            case "ice_ids": return ___ice_ids(this, in, current);
            case "ice_id": return ___ice_id(this, in, current);
            default: throw new OperationNotExistException(current.id, current.facet, current.operation);
        }
    }

    public DispatchStatus __collocDispatch(IceInternal.Direct request)
    {
        return request.run(this);
    }

    public void __write(IceInternal.BasicStream os) { __writeImpl(os); }
    public void __read(IceInternal.BasicStream is) { __readImpl(is); }
    protected void __writeImpl(IceInternal.BasicStream os) { }
    protected void __readImpl(IceInternal.BasicStream is) { }

    public static void __checkMode(OperationMode expected, OperationMode received)
    {
        if(expected != received)
        {
            throw new MarshalException("operation mode " + received + " where " + expected + " was expected");
        }
    }
}
