/*
 * Base class for session servants. An incoming request reaches __dispatch, which binary-searches
 * the operation name in __all and switches to one static ___ method per operation. Each ___ method
 * checks the call mode, reads the arguments, calls the servant's operation and writes the result,
 * or a declared user exception, into the Incoming. The no-argument overloads let local code call a
 * servant, which then receives a null Current.
 */
package BralaZo;

public abstract class _BralaZoSessionDisp extends Ice.ObjectImpl implements BralaZoSession
{
    /**
     * Sorted for binarySearch: 'B' precedes 'I', so the session type id is at index 0.
     */
    public static final String[] __ids =
    {
        "::BralaZo::BralaZoSession",
        "::Ice::Object"
    };

    public boolean ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Ice.Current __current)
    {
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
     * These overloads pass a null Current, so a servant called this way gets no request context.
     */
    public final void destroy()
    {
        destroy(null);
    }

    public final String[] getInitialUsers()
    {
        return getInitialUsers(null);
    }

    public final ChatRoomEvent[] getUpdates()
    {
        return getUpdates(null);
    }

    public final long send(String message)
        throws Chat.InvalidMessageException
    {
        return send(message, null);
    }

    public static Ice.DispatchStatus ___destroy(BralaZoSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Checks the request's mode against Normal, the mode the operation uses.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // Consumes the empty parameter block, even though destroy takes no arguments.
        __inS.readEmptyParams();
        __obj.destroy(__current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___getInitialUsers(BralaZoSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        __inS.readEmptyParams();
        String[] __ret = __obj.getInitialUsers(__current);
        // Writes the returned string array as the reply body, then closes the reply as successful.
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        Ice.StringSeqHelper.write(__os, __ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___getUpdates(BralaZoSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        __inS.readEmptyParams();
        ChatRoomEvent[] __ret = __obj.getUpdates(__current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        ChatRoomEventSeqHelper.write(__os, __ret);
        // The sequence helper only queues the event objects; they are written here. Without this,
        // the reply would hold references with no objects behind them.
        __os.writePendingObjects();
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    /**
     * Reads the message argument, closes the input, and only then calls the servant.
     */
    public static Ice.DispatchStatus ___send(BralaZoSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String message;
        message = __is.readString();
        __inS.endReadParams();
        try
        {
            long __ret = __obj.send(message, __current);
            IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeLong(__ret);
            __inS.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        catch(Chat.InvalidMessageException ex)
        {
            // InvalidMessageException is the one user error send declares. It is written into the
            // reply and reported through the status rather than thrown.
            __inS.__writeUserException(ex, Ice.FormatType.DefaultFormat);
            return Ice.DispatchStatus.DispatchUserException;
        }
    }

    /**
     * Must stay sorted, and each index must match a case below. For example, "send" sorts last, so
     * binarySearch returns 7 and case 7 calls ___send. "ice_id" sorts before "ice_ids" because it
     * is a prefix of it.
     */
    private final static String[] __all =
    {
        "destroy",
        "getInitialUsers",
        "getUpdates",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "send"
    };

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // An unknown name gives a negative position and an OperationNotExistException.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___destroy(this, in, __current);
            }
            case 1:
            {
                return ___getInitialUsers(this, in, __current);
            }
            case 2:
            {
                return ___getUpdates(this, in, __current);
            }
            case 3:
            {
                return ___ice_id(this, in, __current);
            }
            case 4:
            {
                return ___ice_ids(this, in, __current);
            }
            case 5:
            {
                return ___ice_isA(this, in, __current);
            }
            case 6:
            {
                return ___ice_ping(this, in, __current);
            }
            case 7:
            {
                return ___send(this, in, __current);
            }
        }

        // Unreachable while __all and the switch agree. The throw still lets the method compile,
        // and it also serves when assertions are off.
        assert(false);
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    /**
     * A session servant has no state of its own, so it writes an empty slice with just its type
     * id.
     */
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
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
