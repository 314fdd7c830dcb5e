/*
 * Lets a subclass receive ChatRoomCallback calls over Ice by implementing only the Current-taking
 * methods of _ChatRoomCallbackOperations. __dispatch looks up the requested operation name in the
 * sorted __all table and passes the request to a static ___ helper. That helper checks the call
 * mode, decodes the arguments in wire order, calls the servant and writes an empty reply, since no
 * callback operation returns a value. The final overloads without a Current forward with a null
 * Current, so local callers reach the same implementation. __ids answers the type queries ice_isA,
 * ice_ids and ice_id.
 */
package Chat;

import Models.MessageI;

public abstract class _ChatRoomCallbackDisp extends Ice.ObjectImpl implements ChatRoomCallback
{
    /**
     * Must stay in sorted order because ice_isA binary-searches it; index 0 holds the most-derived
     * type, which ice_id and ice_staticId return.
     */
    public static final String[] __ids =
    {
        "::Chat::ChatRoomCallback",
        "::Ice::Object"
    };

    public boolean ice_isA(String s)
    {
        // For example "::Ice::Object" is found at index 1, giving true; an id not in the array
        // gives a negative index and therefore false.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Ice.Current __current)
    {
        // Same lookup as the overload above; the Current is not consulted.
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
     * Local calls pass a null Current, so an implementation of init reached this way must not rely
     * on one being present.
     */
    public final void init(String[] id)
    {
        init(id, null);
    }

    public final void send(long roomId, String nick, String content)
    {
        send(roomId, nick, content, null);
    }

    public final void join(long roomId, String nick)
    {
        join(roomId, nick, null);
    }

    public final void leave(long roomId, String nick)
    {
        leave(roomId, nick, null);
    }

    public final void receiveMsg(MessageI message)
    {
        receiveMsg(message, null);
    }

    public final void receiveMsgs(MessageI[] messages)
    {
        receiveMsgs(messages, null);
    }

    public final void receiveHeart(long internalId)
    {
        receiveHeart(internalId, null);
    }

    public static Ice.DispatchStatus ___init(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Rejects the request before any argument is read if the caller did not invoke it with the
        // Normal operation mode.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String[] id;
        // The string sequence is read between startReadParams and endReadParams, which closes the
        // argument encapsulation before the servant runs.
        id = Ice.StringSeqHelper.read(__is);
        __inS.endReadParams();
        __obj.init(id, __current);
        // Every callback operation is void, so the reply carries an empty encapsulation.
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___send(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        long roomId;
        // Arguments are read in the order the caller wrote them: roomId, then nick, then content;
        // reordering these reads would misdecode the stream.
        roomId = __is.readLong();
        String nick;
        nick = __is.readString();
        String content;
        content = __is.readString();
        __inS.endReadParams();
        __obj.send(roomId, nick, content, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___join(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        long roomId;
        // Same layout as the leave request: a long room id followed by the nick string.
        roomId = __is.readLong();
        String nick;
        nick = __is.readString();
        __inS.endReadParams();
        __obj.join(roomId, nick, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___leave(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        long roomId;
        roomId = __is.readLong();
        String nick;
        nick = __is.readString();
        __inS.endReadParams();
        __obj.leave(roomId, nick, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___receiveMsg(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        MessageI message;
        // A new MessageI is created and filled through its own __read, so each call hands the
        // servant a fresh instance.
        message = new MessageI();
        message.__read(__is);
        __inS.endReadParams();
        __obj.receiveMsg(message, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___receiveMsgs(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        MessageI[] messages;
        // SEQMsgHelper decodes the whole sequence into an array in a single call.
        messages = SEQMsgHelper.read(__is);
        __inS.endReadParams();
        __obj.receiveMsgs(messages, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___receiveHeart(ChatRoomCallback __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        long internalId;
        // The only argument is one long, passed on as is.
        internalId = __is.readLong();
        __inS.endReadParams();
        __obj.receiveHeart(internalId, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    /**
     * Sorted lexicographically, and each position must match its case number in __dispatch; for
     * example "leave" sits at index 6 and reaches ___leave. Adding an operation means inserting
     * its name in order and renumbering every later case.
     */
    private final static String[] __all =
    {
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "init",
        "join",
        "leave",
        "receiveHeart",
        "receiveMsg",
        "receiveMsgs",
        "send"
    };

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Binary search over __all; "receiveMsg", for example, yields 8, while a name not in the
        // table yields a negative number.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            // Unknown operation names are reported to the caller as OperationNotExistException
            // carrying the target identity, facet and name.
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___ice_id(this, in, __current);
            }
            case 1:
            {
                return ___ice_ids(this, in, __current);
            }
            case 2:
            {
                return ___ice_isA(this, in, __current);
            }
            case 3:
            {
                return ___ice_ping(this, in, __current);
            }
            case 4:
            {
                return ___init(this, in, __current);
            }
            case 5:
            {
                return ___join(this, in, __current);
            }
            case 6:
            {
                return ___leave(this, in, __current);
            }
            case 7:
            {
                return ___receiveHeart(this, in, __current);
            }
            case 8:
            {
                return ___receiveMsg(this, in, __current);
            }
            case 9:
            {
                return ___receiveMsgs(this, in, __current);
            }
            case 10:
            {
                return ___send(this, in, __current);
            }
        }

        // Reached only if __all and the switch fall out of step; the assert fires when assertions
        // are enabled, otherwise the same OperationNotExistException is thrown.
        assert(false);
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes one empty slice tagged with ice_staticId, with -1 for no compact id and true
        // marking it as the last slice; the class has no data members to write.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors __writeImpl: the slice is opened and closed with nothing read between.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;
}
