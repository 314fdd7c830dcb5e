/*
 * Server-side dispatcher for the session factory interface. It is an Ice servant base that a
 * subclass completes by implementing the three-argument create. __dispatch looks the requested
 * operation name up in the sorted __all table and sends the index to ___create or to the inherited
 * ice_id, ice_ids, ice_isA and ice_ping handlers. ___create unmarshals name and password, calls
 * the servant, and marshals back either the returned session proxy or a
 * CannotCreateSessionException. The type-id methods all answer from __ids, whose first entry is
 * this interface's own id.
 */
package BralaZo;

public abstract class _BralaZoSessionFactoryDisp extends Ice.ObjectImpl implements BralaZoSessionFactory
{
    /**
     * Must stay in ascending string order because ice_isA binary-searches it, and it does, since
     * the 'B' entry sorts before the 'I' entry. Index 0 is the id that ice_id and ice_staticId
     * return.
     */
    public static final String[] __ids =
    {
        "::BralaZo::BralaZoSessionFactory",
        "::Ice::Object"
    };

    public boolean ice_isA(String s)
    {
        // A non-negative binarySearch index means the id is present, so the two listed ids answer
        // true and any other string answers false.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Ice.Current __current)
    {
        // The Current is ignored; the answer depends only on __ids.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public String[] ice_ids()
    {
        return __ids;
    }

    public String[] ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    public String ice_id()
    {
        return __ids[0];
    }

    public String ice_id(Ice.Current __current)
    {
        return __ids[0];
    }

    public static String ice_staticId()
    {
        return __ids[0];
    }

    /**
     * Local convenience call that passes a null Current to the subclass's create, so an
     * implementation reached this way must cope with a null Current.
     */
    public final BralaZoSessionPrx create(String name, String password)
        throws CannotCreateSessionException
    {
        return create(name, password, null);
    }

    public static Ice.DispatchStatus ___create(BralaZoSessionFactory __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Rejects the request if its invocation mode differs from the Normal mode the operation is
        // declared with.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String name;
        // Reads name before password; this must mirror the order the client wrote them or the two
        // strings arrive swapped.
        name = __is.readString();
        String password;
        password = __is.readString();
        // Input is closed before the servant runs, so every argument is fully unmarshaled before
        // create is called.
        __inS.endReadParams();
        try
        {
            BralaZoSessionPrx __ret = __obj.create(name, password, __current);
            IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
            BralaZoSessionPrxHelper.__write(__os, __ret);
            __inS.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        catch(CannotCreateSessionException ex)
        {
            // Only CannotCreateSessionException becomes a user-exception reply; any other
            // exception thrown by create propagates out of this method.
            __inS.__writeUserException(ex, Ice.FormatType.DefaultFormat);
            return Ice.DispatchStatus.DispatchUserException;
        }
    }

    /**
     * Operation names kept sorted for binarySearch; each index must equal the matching case label
     * in __dispatch.
     */
    private final static String[] __all =
    {
        "create",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping"
    };

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Example: the operation "ice_ids" is found at index 2 and goes to ___ice_ids, while an
        // unknown name gives a negative index and an OperationNotExistException naming the target
        // identity, facet and operation.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___create(this, in, __current);
            }
            case 1:
            {
                return ___ice_id(this, in, __current);
            }
            case 2:
            {
                return ___ice_ids(this, in, __current);
            }
            case 3:
            {
                return ___ice_isA(this, in, __current);
            }
            case 4:
            {
                return ___ice_ping(this, in, __current);
            }
        }

        // Unreachable while __all has exactly five entries matching the five cases; the throw
        // keeps the method complete when assertions are disabled.
        assert(false);
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes one empty slice tagged with this type's id, with no compact id (-1) and marked as
        // the last slice; __readImpl consumes the matching empty slice.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;
}
