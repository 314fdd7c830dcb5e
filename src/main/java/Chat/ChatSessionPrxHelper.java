/*
 * Client-side proxy for a remote chat session, built on the Ice runtime. Each of its nine remote
 * operations is offered both as a blocking call and as a begin_/end_ asynchronous pair. Public
 * overloads only fill in defaults (no context, no callback) and forward to one private worker per
 * form, so any change to an operation belongs in its private methods. Blocking workers loop over a
 * delegate until it returns or the runtime's exception handlers give up. Each begin_ worker
 * marshals arguments into an OutgoingAsync, and the matching end_ method waits on it, sorts
 * exceptions and unmarshals the reply. Static cast and stream helpers turn generic proxies into
 * this type.
 */
package Chat;

import Models.MessageI;

import Ice.Instrumentation.InvocationObserver;

/**
 * Extends the Ice base proxy, which supplies the delegate lookup, retry handling, default
 * contexts, _emptyContext and __end used throughout. The class declares only static fields, so
 * each instance carries just the state that __copyFrom takes from another proxy.
 */
public final class ChatSessionPrxHelper extends Ice.ObjectPrxHelperBase implements ChatSessionPrx
{
    /**
     * Operation name sent on the wire and checked against async results. It must equal the name
     * the server dispatches on, and the blocking worker passes the same text as a literal to the
     * observer, so the two must be kept in step.
     */
    private static final String __destroy_name = "destroy";

    @Override
    public void destroy()
    {
        destroy(null, false);
    }

    @Override
    public void destroy(java.util.Map<String, String> __ctx)
    {
        destroy(__ctx, true);
    }

    /**
     * Shared by both blocking destroy overloads. Traced: destroy() arrives as (null, false) and
     * the map stays null, while destroy(null) through the Map overload arrives as (null, true) and
     * the map becomes _emptyContext. There is no two-way check here, so this void call may also go
     * out through a oneway proxy.
     */
    private void destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        // Retry counter threaded through __handleException. Each failure passes the current count
        // in and stores the returned one, so after two retried failures the third attempt runs
        // with whatever count the runtime built up, and its retry limit applies to this whole
        // call.
        int __cnt = 0;
        // Can be null when no observer is installed, which is why the finally block checks before
        // detaching.
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "destroy", __ctx);
        try
        {
            // The loop ends only by returning after a successful delegate call or by an exception
            // escaping one of the handlers. A handled failure falls through to another pass.
            while(true)
            {
                // Reset to null on each pass, so a failure inside __getDelegate itself reaches the
                // handlers with no delegate left over from an earlier attempt.
                Ice._ObjectDel __delBase = null;
                try
                {
                    // Fetched anew on every pass, so whatever the handlers changed in the base
                    // proxy after a failure takes effect on the next attempt.
                    __delBase = __getDelegate(false);
                    // The cast relies on the delegates built by __createDelegateM and
                    // __createDelegateD below implementing _ChatSessionDel.
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    __del.destroy(__ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    // Returns the updated count when another attempt is allowed and otherwise
                    // throws, which is the only way a local failure leaves the loop.
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            // Detach runs on success and failure alike, so the observer never stays attached once
            // the call is over.
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    /**
     * Asynchronous destroy with the default context and no callback. The result must later be
     * passed to end_destroy on this same proxy.
     */
    @Override
    public Ice.AsyncResult begin_destroy()
    {
        return begin_destroy(null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx)
    {
        return begin_destroy(__ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_destroy(Ice.Callback __cb)
    {
        return begin_destroy(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_destroy(__ctx, true, __cb);
    }

    /**
     * Takes the Glacier2 session callback type because destroy is inherited from the Glacier2
     * session interface that __ids lists among this type's bases.
     */
    @Override
    public Ice.AsyncResult begin_destroy(Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(__ctx, true, __cb);
    }

    /**
     * All six begin_destroy overloads end here, with both callback kinds held as CallbackBase.
     * destroy takes no arguments, so only an empty parameter block is written.
     */
    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                          IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __destroy_name, __cb);
        try
        {
            // __prepare fixes the operation name, Normal mode and context before any bytes are
            // written. The explicit flag carries the same null-context meaning as in the blocking
            // worker.
            __result.__prepare(__destroy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            __result.__writeEmptyParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // A local failure while preparing or sending is recorded in the result instead of
            // being thrown, so the caller meets it in end_destroy or through the callback.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_destroy(Ice.AsyncResult __result)
    {
        // Void operations with no declared user exception use the base __end, which checks that
        // the result belongs to this operation and surfaces any failure.
        __end(__result, __destroy_name);
    }

    /**
     * Wire name of the message-object send. It is also checked by end_sendMsg and the two-way
     * guards.
     */
    private static final String __sendMsg_name = "sendMsg";

    @Override
    public long sendMsg(MessageI message)
        throws InvalidMessageException
    {
        return sendMsg(message, null, false);
    }

    @Override
    public long sendMsg(MessageI message, java.util.Map<String, String> __ctx)
        throws InvalidMessageException
    {
        return sendMsg(message, __ctx, true);
    }

    /**
     * Same loop as destroy, plus __checkTwowayOnly, because a return value can only arrive on a
     * two-way invocation. On a oneway proxy the check fails before any delegate is fetched.
     */
    private long sendMsg(MessageI message, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws InvalidMessageException
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "sendMsg", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__sendMsg_name);
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    // InvalidMessageException is a user exception, not a LocalException, so
                    // neither handler catches it. It leaves the loop at once with no retry.
                    return __del.sendMsg(message, __ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message)
    {
        return begin_sendMsg(message, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message, java.util.Map<String, String> __ctx)
    {
        return begin_sendMsg(message, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message, Ice.Callback __cb)
    {
        return begin_sendMsg(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendMsg(message, __ctx, true, __cb);
    }

    /**
     * Typed callback overload. Like the generic one, it reaches the worker as a CallbackBase.
     */
    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message, Callback_ChatSession_sendMsg __cb)
    {
        return begin_sendMsg(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_sendMsg(MessageI message, java.util.Map<String, String> __ctx, Callback_ChatSession_sendMsg __cb)
    {
        return begin_sendMsg(message, __ctx, true, __cb);
    }

    /**
     * Called by all six begin_sendMsg overloads. The two-way check sits outside the try, so on a
     * oneway proxy its exception is thrown straight out of begin_sendMsg rather than stored in the
     * result.
     */
    private Ice.AsyncResult begin_sendMsg(MessageI message, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                          IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sendMsg_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __sendMsg_name, __cb);
        try
        {
            __result.__prepare(__sendMsg_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            // Parameters must be written between __startWriteParams and __endWriteParams. Here the
            // message object marshals itself into that stream.
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            message.__write(__os);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public long end_sendMsg(Ice.AsyncResult __result)
        throws InvalidMessageException
    {
        // Rejects a result that came from another proxy or another operation before waiting on it.
        Ice.AsyncResult.__check(__result, this, __sendMsg_name);
        // Blocks until the call completes. A false value means the reply carries a user exception
        // instead of the return value.
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    // Rethrows the exception carried in the reply so the catches below can sort it
                    // by type.
                    __result.__throwUserException();
                }
                catch(InvalidMessageException __ex)
                {
                    // The declared exception reaches the caller unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception lies outside this operation's contract, so it is
                    // wrapped in UnknownUserException along with its Ice type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reading is bracketed by __startReadParams and __endReadParams, and the one long read
            // between them is the return value.
            IceInternal.BasicStream __is = __result.__startReadParams();
            long __ret;
            __ret = __is.readLong();
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            // A local failure while decoding is reported to the invocation observer, when one
            // exists, and then rethrown unchanged.
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Wire name of the plain-text send, which carries a bare String instead of a MessageI.
     */
    private static final String __send_name = "send";

    @Override
    public long send(String content)
        throws InvalidMessageException
    {
        return send(content, null, false);
    }

    @Override
    public long send(String content, java.util.Map<String, String> __ctx)
        throws InvalidMessageException
    {
        return send(content, __ctx, true);
    }

    /**
     * Same flow as the sendMsg worker, including the two-way check. Only the argument handed to
     * the delegate differs.
     */
    private long send(String content, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws InvalidMessageException
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "send", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__send_name);
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    return __del.send(content, __ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_send(String content)
    {
        return begin_send(content, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_send(String content, java.util.Map<String, String> __ctx)
    {
        return begin_send(content, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_send(String content, Ice.Callback __cb)
    {
        return begin_send(content, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String content, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_send(content, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String content, Callback_ChatSession_send __cb)
    {
        return begin_send(content, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String content, java.util.Map<String, String> __ctx, Callback_ChatSession_send __cb)
    {
        return begin_send(content, __ctx, true, __cb);
    }

    /**
     * Two-way check outside the try, as in begin_sendMsg, and then the content is marshaled with
     * writeString.
     */
    private Ice.AsyncResult begin_send(String content, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__send_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __send_name, __cb);
        try
        {
            __result.__prepare(__send_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeString(content);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public long end_send(Ice.AsyncResult __result)
        throws InvalidMessageException
    {
        Ice.AsyncResult.__check(__result, this, __send_name);
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __result.__throwUserException();
                }
                catch(InvalidMessageException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.__startReadParams();
            long __ret;
            __ret = __is.readLong();
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Wire name of the operation that hands a ChatRoomCallbackPrx to the remote session.
     */
    private static final String __setCallback_name = "setCallback";

    @Override
    public void setCallback(ChatRoomCallbackPrx roomCallback)
    {
        setCallback(roomCallback, null, false);
    }

    @Override
    public void setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx)
    {
        setCallback(roomCallback, __ctx, true);
    }

    /**
     * Same retry loop as destroy. The callback proxy is passed to the delegate as it is.
     */
    private void setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "setCallback", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    __del.setCallback(roomCallback, __ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback)
    {
        return begin_setCallback(roomCallback, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx)
    {
        return begin_setCallback(roomCallback, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, Ice.Callback __cb)
    {
        return begin_setCallback(roomCallback, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setCallback(roomCallback, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, Callback_ChatSession_setCallback __cb)
    {
        return begin_setCallback(roomCallback, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, Callback_ChatSession_setCallback __cb)
    {
        return begin_setCallback(roomCallback, __ctx, true, __cb);
    }

    /**
     * No two-way check, in line with the blocking form.
     */
    private Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                              IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __setCallback_name, __cb);
        try
        {
            __result.__prepare(__setCallback_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The callback goes on the wire as a proxy reference through
            // ChatRoomCallbackPrxHelper.__write, not as an object value.
            ChatRoomCallbackPrxHelper.__write(__os, roomCallback);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_setCallback(Ice.AsyncResult __result)
    {
        // Void operation, so completion goes through the base __end.
        __end(__result, __setCallback_name);
    }

    /**
     * Wire name of the operation that sends a single String and gets a long back.
     */
    private static final String __sendHeart_name = "sendHeart";

    @Override
    public long sendHeart(String heart)
    {
        return sendHeart(heart, null, false);
    }

    @Override
    public long sendHeart(String heart, java.util.Map<String, String> __ctx)
    {
        return sendHeart(heart, __ctx, true);
    }

    /**
     * Needs the two-way check because of its long return value. Otherwise it follows the same
     * retry loop.
     */
    private long sendHeart(String heart, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "sendHeart", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__sendHeart_name);
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    return __del.sendHeart(heart, __ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart)
    {
        return begin_sendHeart(heart, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart, java.util.Map<String, String> __ctx)
    {
        return begin_sendHeart(heart, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart, Ice.Callback __cb)
    {
        return begin_sendHeart(heart, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendHeart(heart, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart, Callback_ChatSession_sendHeart __cb)
    {
        return begin_sendHeart(heart, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_sendHeart(String heart, java.util.Map<String, String> __ctx, Callback_ChatSession_sendHeart __cb)
    {
        return begin_sendHeart(heart, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_sendHeart(String heart, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                            IceInternal.CallbackBase __cb)
    {
        // Outside the try, so on a oneway proxy the failure surfaces here rather than in
        // end_sendHeart.
        __checkAsyncTwowayOnly(__sendHeart_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __sendHeart_name, __cb);
        try
        {
            __result.__prepare(__sendHeart_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeString(heart);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public long end_sendHeart(Ice.AsyncResult __result)
    {
        Ice.AsyncResult.__check(__result, this, __sendHeart_name);
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __result.__throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    // No user exception is declared for this operation, so every user exception in
                    // the reply is wrapped in UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.__startReadParams();
            long __ret;
            __ret = __is.readLong();
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Wire name of the single-id operation. It takes one String and returns nothing.
     */
    private static final String __checkMsg_name = "checkMsg";

    @Override
    public void checkMsg(String msgID)
    {
        checkMsg(msgID, null, false);
    }

    @Override
    public void checkMsg(String msgID, java.util.Map<String, String> __ctx)
    {
        checkMsg(msgID, __ctx, true);
    }

    /**
     * Same retry loop as the other void operations. msgID goes to the delegate as it is.
     */
    private void checkMsg(String msgID, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "checkMsg", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    __del.checkMsg(msgID, __ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID)
    {
        return begin_checkMsg(msgID, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID, java.util.Map<String, String> __ctx)
    {
        return begin_checkMsg(msgID, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID, Ice.Callback __cb)
    {
        return begin_checkMsg(msgID, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkMsg(msgID, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID, Callback_ChatSession_checkMsg __cb)
    {
        return begin_checkMsg(msgID, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsg(String msgID, java.util.Map<String, String> __ctx, Callback_ChatSession_checkMsg __cb)
    {
        return begin_checkMsg(msgID, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_checkMsg(String msgID, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                           IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __checkMsg_name, __cb);
        try
        {
            __result.__prepare(__checkMsg_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The id is the only parameter and is written as one string.
            __os.writeString(msgID);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_checkMsg(Ice.AsyncResult __result)
    {
        // Void operation, so completion goes through the base __end.
        __end(__result, __checkMsg_name);
    }

    /**
     * Wire name of the batch form of checkMsg, which takes an array of ids.
     */
    private static final String __checkMsgs_name = "checkMsgs";

    @Override
    public void checkMsgs(String[] msgIDs)
    {
        checkMsgs(msgIDs, null, false);
    }

    @Override
    public void checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx)
    {
        checkMsgs(msgIDs, __ctx, true);
    }

    /**
     * Same flow as checkMsg, but with a String array parameter.
     */
    private void checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "checkMsgs", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    __del.checkMsgs(msgIDs, __ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs)
    {
        return begin_checkMsgs(msgIDs, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx)
    {
        return begin_checkMsgs(msgIDs, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, Ice.Callback __cb)
    {
        return begin_checkMsgs(msgIDs, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkMsgs(msgIDs, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, Callback_ChatSession_checkMsgs __cb)
    {
        return begin_checkMsgs(msgIDs, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx, Callback_ChatSession_checkMsgs __cb)
    {
        return begin_checkMsgs(msgIDs, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                            IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __checkMsgs_name, __cb);
        try
        {
            __result.__prepare(__checkMsgs_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The array is marshaled as the SEQMsgIdsHelper sequence type, so the server must read
            // it with the matching sequence type.
            SEQMsgIdsHelper.write(__os, msgIDs);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_checkMsgs(Ice.AsyncResult __result)
    {
        __end(__result, __checkMsgs_name);
    }

    /**
     * Wire name of the operation with no arguments that returns a String array.
     */
    private static final String __getOnline400_name = "getOnline400";

    @Override
    public String[] getOnline400()
    {
        return getOnline400(null, false);
    }

    @Override
    public String[] getOnline400(java.util.Map<String, String> __ctx)
    {
        return getOnline400(__ctx, true);
    }

    /**
     * Two-way check is needed because the array comes back in the reply.
     */
    private String[] getOnline400(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "getOnline400", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__getOnline400_name);
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    return __del.getOnline400(__ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_getOnline400()
    {
        return begin_getOnline400(null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx)
    {
        return begin_getOnline400(__ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_getOnline400(Ice.Callback __cb)
    {
        return begin_getOnline400(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getOnline400(__ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getOnline400(Callback_ChatSession_getOnline400 __cb)
    {
        return begin_getOnline400(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx, Callback_ChatSession_getOnline400 __cb)
    {
        return begin_getOnline400(__ctx, true, __cb);
    }

    private Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                               IceInternal.CallbackBase __cb)
    {
        // Checked before the try so that a oneway proxy fails immediately at begin_getOnline400.
        __checkAsyncTwowayOnly(__getOnline400_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __getOnline400_name, __cb);
        try
        {
            __result.__prepare(__getOnline400_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            // No arguments, so only an empty parameter block goes out.
            __result.__writeEmptyParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public String[] end_getOnline400(Ice.AsyncResult __result)
    {
        Ice.AsyncResult.__check(__result, this, __getOnline400_name);
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __result.__throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.__startReadParams();
            String[] __ret;
            // The reply is decoded as the SEQ400IdsHelper sequence type, which differs from the
            // SEQMsgIdsHelper type used for the ids sent by checkMsgs.
            __ret = SEQ400IdsHelper.read(__is);
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Wire name of the operation with no arguments that returns one String.
     */
    private static final String __getRandomOnline400_name = "getRandomOnline400";

    @Override
    public String getRandomOnline400()
    {
        return getRandomOnline400(null, false);
    }

    @Override
    public String getRandomOnline400(java.util.Map<String, String> __ctx)
    {
        return getRandomOnline400(__ctx, true);
    }

    /**
     * Same two-way check and retry loop as getOnline400. Only the return type differs.
     */
    private String getRandomOnline400(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "getRandomOnline400", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__getRandomOnline400_name);
                    __delBase = __getDelegate(false);
                    _ChatSessionDel __del = (_ChatSessionDel)__delBase;
                    return __del.getRandomOnline400(__ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400()
    {
        return begin_getRandomOnline400(null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx)
    {
        return begin_getRandomOnline400(__ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400(Ice.Callback __cb)
    {
        return begin_getRandomOnline400(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getRandomOnline400(__ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400(Callback_ChatSession_getRandomOnline400 __cb)
    {
        return begin_getRandomOnline400(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx, Callback_ChatSession_getRandomOnline400 __cb)
    {
        return begin_getRandomOnline400(__ctx, true, __cb);
    }

    private Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                                     IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getRandomOnline400_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __getRandomOnline400_name, __cb);
        try
        {
            __result.__prepare(__getRandomOnline400_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            __result.__writeEmptyParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public String end_getRandomOnline400(Ice.AsyncResult __result)
    {
        Ice.AsyncResult.__check(__result, this, __getRandomOnline400_name);
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    __result.__throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.__startReadParams();
            String __ret;
            // The single return value is read as a string between the start and end read markers.
            __ret = __is.readString();
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Returns the input itself when it already has this proxy type, which costs no remote call.
     * Otherwise it asks the target with ice_isA, a remote invocation, and copies the proxy into a
     * new helper only on a match. Null input or a negative answer yields null.
     */
    public static ChatSessionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatSessionPrx)
            {
                __d = (ChatSessionPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId()))
                {
                    final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the plain checkedCast, except that the given context travels with the remote ice_isA
     * call.
     */
    public static ChatSessionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatSessionPrx)
            {
                __d = (ChatSessionPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId(), __ctx))
                {
                    final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Always switches to the named facet first, so even an input that is already a ChatSessionPrx
     * is checked remotely. A missing facet is swallowed and yields null, just like a type
     * mismatch.
     */
    public static ChatSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId()))
                {
                    final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException __ex)
            {
            }
        }
        return __d;
    }

    /**
     * Facet checkedCast whose remote ice_isA call carries the given context.
     * FacetNotExistException still yields null.
     */
    public static ChatSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId(), __ctx))
                {
                    final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException __ex)
            {
            }
        }
        return __d;
    }

    /**
     * No remote call: any non-null proxy is accepted as a ChatSessionPrx. A target of the wrong
     * type is only found out when an operation on it fails.
     */
    public static ChatSessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatSessionPrx)
            {
                __d = (ChatSessionPrx)__obj;
            }
            else
            {
                final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Builds a new helper for the named facet every time, even when the input already has this
     * type, and checks nothing remotely.
     */
    public static ChatSessionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ChatSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            final ChatSessionPrxHelper __h = new ChatSessionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Type ids this interface answers to, with the Ice root first and this type last. ice_staticId
     * reads index 2, so reordering or inserting entries changes the id used by every checkedCast.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Glacier2::Session",
        "::Chat::ChatSession"
    };

    /**
     * The id sent in ice_isA by the checked casts.
     */
    public static String ice_staticId()
    {
        return __ids[2];
    }

    /**
     * Called through the base proxy to build the delegate for marshaled remote calls. The blocking
     * workers cast what __getDelegate returns to _ChatSessionDel.
     */
    @Override
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _ChatSessionDelM();
    }

    /**
     * Counterpart for direct calls to a collocated servant. It must also implement _ChatSessionDel
     * for the casts in the workers to hold.
     */
    @Override
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _ChatSessionDelD();
    }

    public static void __write(IceInternal.BasicStream __os, ChatSessionPrx v)
    {
        // Writes only the proxy reference and performs no type check.
        __os.writeProxy(v);
    }

    public static ChatSessionPrx __read(IceInternal.BasicStream __is)
    {
        // Reads a proxy and wraps it without any remote check, as uncheckedCast does. A null proxy
        // on the stream comes back as null.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ChatSessionPrxHelper result = new ChatSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed serialization version for this proxy class.
     */
    public static final long serialVersionUID = 0L;
}
