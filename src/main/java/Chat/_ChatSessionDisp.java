/*
 * Lets a subclass serve ChatSession, which the __ids table lists as a Glacier2::Session, by
 * implementing its Current-taking operations. __dispatch binary-searches the sorted __all table
 * and passes each request to a static ___ helper, which checks the Normal mode, decodes the
 * arguments, calls the servant and writes the result or an empty reply. destroy goes to the
 * Glacier2._SessionDisp helper instead, as ChatSession inherits it. For sendMsg and send, an
 * InvalidMessageException from the servant becomes a user-exception reply rather than a normal
 * one. The final overloads without a Current forward with a null Current.
 */
package Chat;

import Models.MessageI;

public abstract class _ChatSessionDisp extends Ice.ObjectImpl implements ChatSession
{
    /**
     * Sorted for the binarySearch in ice_isA: "::Chat::" sorts before "::Glacier2::", which sorts
     * before "::Ice::". Index 0 holds the most-derived id, so ice_id reports ChatSession rather
     * than the Glacier2 base.
     */
    public static final String[] __ids =
    {
        "::Chat::ChatSession",
        "::Glacier2::Session",
        "::Ice::Object"
    };

    public boolean ice_isA(String s)
    {
        // For example "::Glacier2::Session" is found at index 1, so a ChatSession servant also
        // answers true for the Glacier2 session type.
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

    public final void destroy()
    {
        // Forwards with a null Current, as do the other overloads below.
        destroy(null);
    }

    public final long sendMsg(MessageI message)
        throws InvalidMessageException
    {
        // InvalidMessageException from the implementation passes straight through to the local
        // caller.
        return sendMsg(message, null);
    }

    public final long send(String content)
        throws InvalidMessageException
    {
        return send(content, null);
    }

    public final void setCallback(ChatRoomCallbackPrx roomCallback)
    {
        setCallback(roomCallback, null);
    }

    public final long sendHeart(String heart)
    {
        return sendHeart(heart, null);
    }

    public final void checkMsg(String msgID)
    {
        checkMsg(msgID, null);
    }

    public final void checkMsgs(String[] msgIDs)
    {
        checkMsgs(msgIDs, null);
    }

    public final String[] getOnline400()
    {
        return getOnline400(null);
    }

    public final String getRandomOnline400()
    {
        return getRandomOnline400(null);
    }

    public static Ice.DispatchStatus ___sendMsg(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Rejects a call made with any mode other than Normal before the arguments are decoded.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        MessageI message;
        // A fresh MessageI is built and filled from the stream for each request.
        message = new MessageI();
        message.__read(__is);
        __inS.endReadParams();
        // Only the servant call and the result write are inside the try, so a servant's
        // InvalidMessageException becomes a user-exception reply, while decoding errors above
        // propagate as usual.
        try
        {
            long __ret = __obj.sendMsg(message, __current);
            IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeLong(__ret);
            // true marks the reply as a normal result rather than a user exception.
            __inS.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        catch(InvalidMessageException ex)
        {
            // The exception is marshalled into the reply, and DispatchUserException tells the
            // runtime so; the client's _ChatSessionDelM.sendMsg then rethrows it as
            // InvalidMessageException.
            __inS.__writeUserException(ex, Ice.FormatType.DefaultFormat);
            return Ice.DispatchStatus.DispatchUserException;
        }
    }

    public static Ice.DispatchStatus ___send(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String content;
        // The content string is the only argument, matching what _ChatSessionDelM.send writes.
        content = __is.readString();
        __inS.endReadParams();
        try
        {
            long __ret = __obj.send(content, __current);
            IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeLong(__ret);
            __inS.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        catch(InvalidMessageException ex)
        {
            __inS.__writeUserException(ex, Ice.FormatType.DefaultFormat);
            return Ice.DispatchStatus.DispatchUserException;
        }
    }

    public static Ice.DispatchStatus ___setCallback(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ChatRoomCallbackPrx roomCallback;
        // Decodes the callback proxy that _ChatSessionDelM.setCallback wrote with the same helper.
        roomCallback = ChatRoomCallbackPrxHelper.__read(__is);
        __inS.endReadParams();
        __obj.setCallback(roomCallback, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___sendHeart(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String heart;
        heart = __is.readString();
        __inS.endReadParams();
        // sendHeart declares no user exception, so there is no try block; the servant's return
        // value is written as one long.
        long __ret = __obj.sendHeart(heart, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        __os.writeLong(__ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___checkMsg(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String msgID;
        // One id string is read and passed on; the reply is empty.
        msgID = __is.readString();
        __inS.endReadParams();
        __obj.checkMsg(msgID, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___checkMsgs(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String[] msgIDs;
        // Decodes the id sequence written by SEQMsgIdsHelper on the client.
        msgIDs = SEQMsgIdsHelper.read(__is);
        __inS.endReadParams();
        __obj.checkMsgs(msgIDs, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___getOnline400(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // Consumes the empty argument encapsulation the client writes for this operation.
        __inS.readEmptyParams();
        String[] __ret = __obj.getOnline400(__current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        // The client decodes this with the same SEQ400IdsHelper in getOnline400.
        SEQ400IdsHelper.write(__os, __ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus ___getRandomOnline400(ChatSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        __inS.readEmptyParams();
        String __ret = __obj.getRandomOnline400(__current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        // A single string forms the whole reply.
        __os.writeString(__ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    /**
     * Sorted and aligned with the switch in __dispatch; "sendHeart" sits at 10 and "setCallback"
     * at 12 because "send" < "sendHeart" < "sendMsg" < "setCallback". Inserting a name shifts
     * every later case number.
     */
    private final static String[] __all =
    {
        "checkMsg",
        "checkMsgs",
        "destroy",
        "getOnline400",
        "getRandomOnline400",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "send",
        "sendHeart",
        "sendMsg",
        "setCallback"
    };

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Binary search over __all; for example "destroy" yields 2, and an unlisted name yields a
        // negative number.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___checkMsg(this, in, __current);
            }
            case 1:
            {
                return ___checkMsgs(this, in, __current);
            }
            case 2:
            {
                // destroy has no helper in this class; the static helper from
                // Glacier2._SessionDisp is reused with this servant.
                return Glacier2._SessionDisp.___destroy(this, in, __current);
            }
            case 3:
            {
                return ___getOnline400(this, in, __current);
            }
            case 4:
            {
                return ___getRandomOnline400(this, in, __current);
            }
            case 5:
            {
                return ___ice_id(this, in, __current);
            }
            case 6:
            {
                return ___ice_ids(this, in, __current);
            }
            case 7:
            {
                return ___ice_isA(this, in, __current);
            }
            case 8:
            {
                return ___ice_ping(this, in, __current);
            }
            case 9:
            {
                return ___send(this, in, __current);
            }
            case 10:
            {
                return ___sendHeart(this, in, __current);
            }
            case 11:
            {
                return ___sendMsg(this, in, __current);
            }
            case 12:
            {
                return ___setCallback(this, in, __current);
            }
        }

        // Reached only if __all and the switch disagree; with assertions disabled the
        // unknown-operation exception is thrown instead.
        assert(false);
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        // No data members, so one empty slice tagged with ice_staticId is written and marked as
        // the last.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors __writeImpl, opening and closing the slice with nothing read between.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;
}
