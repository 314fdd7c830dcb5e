/*
 * Client-side proxy for the chat room callback interface, turning its seven operations (init,
 * send, join, leave, receiveMsg, receiveMsgs, receiveHeart) into Ice requests. Each operation has
 * a synchronous form that loops over a delegate from __getDelegate until the call returns or the
 * base-class retry handling rethrows. Each also has an asynchronous begin_/end_ pair that marshals
 * the arguments into an OutgoingAsync and later completes it by operation name. Public overloads
 * differ only in whether a context map and a callback are given, and funnel into one private
 * method per form. Static casts and the __read and __write helpers turn plain proxies and stream
 * data into this type.
 */
package Chat;

import Models.MessageI;

import Ice.Instrumentation.InvocationObserver;

public final class ChatRoomCallbackPrxHelper extends Ice.ObjectPrxHelperBase implements ChatRoomCallbackPrx
{
    /**
     * Operation name given to asynchronous init requests and matched again in end_init; the
     * synchronous path passes the literal "init" to the observer instead.
     */
    private static final String __init_name = "init";

    @Override
    public void init(String[] id)
    {
        // A null context with false means no context was given, so the proxy's own default context
        // applies.
        init(id, null, false);
    }

    @Override
    public void init(String[] id, java.util.Map<String, String> __ctx)
    {
        // Passing true marks the context as explicitly supplied, so a null map here is later
        // replaced by an empty one.
        init(id, __ctx, true);
    }

    private void init(String[] id, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // An explicit but null context becomes _emptyContext, so the call carries an empty context
        // instead of being treated as if none was passed.
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        // Retry count threaded through __handleException, which returns the updated count for the
        // next pass.
        int __cnt = 0;
        // Instrumentation observer for this invocation; it may be null, which is why detach is
        // guarded.
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "init", __ctx);
        try
        {
            // Leaves only by the return after a successful call, or by an exception that the
            // handlers below rethrow when no retry applies.
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    // Fetched on every pass, so a retry uses whatever delegate the base class
                    // holds after the failed attempt.
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    __del.init(id, __ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    // A wrapped local exception goes to __handleExceptionWrapper, which either
                    // lets the loop run again or throws; the retry count is not advanced on this
                    // path.
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    // __delBase is still null here when __getDelegate itself threw, and the
                    // handler receives it that way.
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            // Detaching in finally closes the observer both on success and when any exception
            // escapes.
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id)
    {
        // With no callback, the outcome is only available through a later end_init call on the
        // returned result.
        return begin_init(id, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id, java.util.Map<String, String> __ctx)
    {
        return begin_init(id, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id, Ice.Callback __cb)
    {
        // The generic Ice.Callback and the typed Callback_ChatRoomCallback_init overloads reach
        // the same private method, which accepts any IceInternal.CallbackBase.
        return begin_init(id, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_init(id, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id, Callback_ChatRoomCallback_init __cb)
    {
        return begin_init(id, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_init(String[] id, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_init __cb)
    {
        return begin_init(id, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_init(String[] id, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                       IceInternal.CallbackBase __cb)
    {
        // The result object is created before any marshaling, so every failure below can be
        // reported through it.
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __init_name, __cb);
        try
        {
            // Records operation name, Normal mode and context; the explicit flag means the same as
            // in the synchronous path.
            __result.__prepare(__init_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The id array, the only argument, is written as a string sequence.
            Ice.StringSeqHelper.write(__os, id);
            __result.__endWriteParams();
            // Hands the marshaled request to the runtime; the reply or failure arrives later
            // through the returned result.
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // Local failures while preparing, marshaling or sending are stored in the result
            // instead of thrown, so begin_init still returns a result and the failure surfaces
            // through the callback or end_init.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_init(Ice.AsyncResult __result)
    {
        // Completes the call named __init_name; init returns nothing, so success means only that
        // no exception is raised.
        __end(__result, __init_name);
    }

    /**
     * Wire name of the send operation, shared by begin_send and end_send.
     */
    private static final String __send_name = "send";

    @Override
    public void send(long roomId, String nick, String content)
    {
        send(roomId, nick, content, null, false);
    }

    @Override
    public void send(long roomId, String nick, String content, java.util.Map<String, String> __ctx)
    {
        send(roomId, nick, content, __ctx, true);
    }

    /**
     * Same context handling, retry loop and observer cleanup as init, forwarding room id, nick and
     * message content to the delegate.
     */
    private void send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, boolean __explicitCtx)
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
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // The delegate's send performs the actual invocation with all three arguments
                    // plus the context and observer.
                    __del.send(roomId, nick, content, __ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    // The handlers decide whether the send is attempted again; a successful pass
                    // always ends at the return above.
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
    public Ice.AsyncResult begin_send(long roomId, String nick, String content)
    {
        return begin_send(roomId, nick, content, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, java.util.Map<String, String> __ctx)
    {
        return begin_send(roomId, nick, content, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, Ice.Callback __cb)
    {
        return begin_send(roomId, nick, content, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_send(roomId, nick, content, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, Callback_ChatRoomCallback_send __cb)
    {
        return begin_send(roomId, nick, content, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_send __cb)
    {
        return begin_send(roomId, nick, content, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                       IceInternal.CallbackBase __cb)
    {
        // The OutgoingAsync is bound to "send" here and again in __prepare below.
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __send_name, __cb);
        try
        {
            __result.__prepare(__send_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // Arguments go out as a long followed by two strings in declaration order; the
            // receiving side must read roomId, nick and content in the same order.
            __os.writeLong(roomId);
            __os.writeString(nick);
            __os.writeString(content);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // Like the other begin_ methods, a local failure is delivered through the result
            // rather than thrown.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_send(Ice.AsyncResult __result)
    {
        // Expects a result obtained from begin_send; __end is given the send name to match it
        // against.
        __end(__result, __send_name);
    }

    /**
     * join and leave carry the same two arguments, roomId then nick, and differ only in operation
     * name.
     */
    private static final String __join_name = "join";

    @Override
    public void join(long roomId, String nick)
    {
        join(roomId, nick, null, false);
    }

    @Override
    public void join(long roomId, String nick, java.util.Map<String, String> __ctx)
    {
        join(roomId, nick, __ctx, true);
    }

    /**
     * Synchronous join: context normalization, retry loop and observer handling match init.
     */
    private void join(long roomId, String nick, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "join", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // Forwards the room id and nick; void result, so the loop returns as soon as
                    // the delegate call completes.
                    __del.join(roomId, nick, __ctx, __observer);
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
    public Ice.AsyncResult begin_join(long roomId, String nick)
    {
        return begin_join(roomId, nick, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_join(long roomId, String nick, java.util.Map<String, String> __ctx)
    {
        return begin_join(roomId, nick, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_join(long roomId, String nick, Ice.Callback __cb)
    {
        return begin_join(roomId, nick, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_join(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_join(roomId, nick, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_join(long roomId, String nick, Callback_ChatRoomCallback_join __cb)
    {
        return begin_join(roomId, nick, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_join(long roomId, String nick, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_join __cb)
    {
        return begin_join(roomId, nick, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_join(long roomId, String nick, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                       IceInternal.CallbackBase __cb)
    {
        // The OutgoingAsync is bound to "join" both here and in __prepare below.
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __join_name, __cb);
        try
        {
            __result.__prepare(__join_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The long room id precedes the nick string on the wire.
            __os.writeLong(roomId);
            __os.writeString(nick);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // Any local exception from marshaling or sending is stored in the result for the
            // caller to see later.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_join(Ice.AsyncResult __result)
    {
        // Completes a result from begin_join; nothing is returned on success.
        __end(__result, __join_name);
    }

    /**
     * Wire name of the leave operation, used by begin_leave and end_leave.
     */
    private static final String __leave_name = "leave";

    @Override
    public void leave(long roomId, String nick)
    {
        leave(roomId, nick, null, false);
    }

    @Override
    public void leave(long roomId, String nick, java.util.Map<String, String> __ctx)
    {
        leave(roomId, nick, __ctx, true);
    }

    /**
     * Any LocalException escaping this method has already been judged non-retryable by the
     * base-class handlers.
     */
    private void leave(long roomId, String nick, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "leave", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // Same two arguments as join, sent under the leave operation instead.
                    __del.leave(roomId, nick, __ctx, __observer);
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
    public Ice.AsyncResult begin_leave(long roomId, String nick)
    {
        return begin_leave(roomId, nick, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_leave(long roomId, String nick, java.util.Map<String, String> __ctx)
    {
        return begin_leave(roomId, nick, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_leave(long roomId, String nick, Ice.Callback __cb)
    {
        return begin_leave(roomId, nick, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_leave(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_leave(roomId, nick, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_leave(long roomId, String nick, Callback_ChatRoomCallback_leave __cb)
    {
        return begin_leave(roomId, nick, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_leave(long roomId, String nick, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_leave __cb)
    {
        return begin_leave(roomId, nick, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_leave(long roomId, String nick, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                        IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __leave_name, __cb);
        try
        {
            // Normal mode as for every operation here, with the context and explicit flag passed
            // along unchanged.
            __result.__prepare(__leave_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // Room id then nick, the same layout as join.
            __os.writeLong(roomId);
            __os.writeString(nick);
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
    public void end_leave(Ice.AsyncResult __result)
    {
        // Completes a result from begin_leave and raises any stored failure.
        __end(__result, __leave_name);
    }

    /**
     * Wire name of the single-message operation.
     */
    private static final String __receiveMsg_name = "receiveMsg";

    @Override
    public void receiveMsg(MessageI message)
    {
        receiveMsg(message, null, false);
    }

    @Override
    public void receiveMsg(MessageI message, java.util.Map<String, String> __ctx)
    {
        receiveMsg(message, __ctx, true);
    }

    /**
     * Delivers one message per request; receiveMsgs below sends a whole array in one request.
     */
    private void receiveMsg(MessageI message, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "receiveMsg", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // The message object is handed to the delegate as is, together with the
                    // context and observer.
                    __del.receiveMsg(message, __ctx, __observer);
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
    public Ice.AsyncResult begin_receiveMsg(MessageI message)
    {
        return begin_receiveMsg(message, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsg(MessageI message, java.util.Map<String, String> __ctx)
    {
        return begin_receiveMsg(message, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsg(MessageI message, Ice.Callback __cb)
    {
        return begin_receiveMsg(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsg(MessageI message, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_receiveMsg(message, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsg(MessageI message, Callback_ChatRoomCallback_receiveMsg __cb)
    {
        return begin_receiveMsg(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsg(MessageI message, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_receiveMsg __cb)
    {
        return begin_receiveMsg(message, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_receiveMsg(MessageI message, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                             IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __receiveMsg_name, __cb);
        try
        {
            __result.__prepare(__receiveMsg_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The message marshals itself through its own __write; a null message throws a
            // NullPointerException here, which is not a LocalException and so escapes
            // begin_receiveMsg instead of being stored in the result.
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
    public void end_receiveMsg(Ice.AsyncResult __result)
    {
        // Completes a result from begin_receiveMsg.
        __end(__result, __receiveMsg_name);
    }

    /**
     * Wire name of the batch message operation.
     */
    private static final String __receiveMsgs_name = "receiveMsgs";

    @Override
    public void receiveMsgs(MessageI[] messages)
    {
        receiveMsgs(messages, null, false);
    }

    @Override
    public void receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx)
    {
        receiveMsgs(messages, __ctx, true);
    }

    /**
     * Batch form of receiveMsg, passing the array through the same retry loop as the other
     * synchronous methods.
     */
    private void receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "receiveMsgs", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // The array reference is passed on as is; one request carries every message in
                    // it.
                    __del.receiveMsgs(messages, __ctx, __observer);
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
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages)
    {
        return begin_receiveMsgs(messages, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx)
    {
        return begin_receiveMsgs(messages, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, Ice.Callback __cb)
    {
        return begin_receiveMsgs(messages, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_receiveMsgs(messages, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, Callback_ChatRoomCallback_receiveMsgs __cb)
    {
        return begin_receiveMsgs(messages, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_receiveMsgs __cb)
    {
        return begin_receiveMsgs(messages, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                              IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __receiveMsgs_name, __cb);
        try
        {
            __result.__prepare(__receiveMsgs_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The whole array is written through SEQMsgHelper as a single sequence argument.
            SEQMsgHelper.write(__os, messages);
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
    public void end_receiveMsgs(Ice.AsyncResult __result)
    {
        // Completes a result from begin_receiveMsgs.
        __end(__result, __receiveMsgs_name);
    }

    /**
     * Wire name of the operation carrying a single long identifier.
     */
    private static final String __receiveHeart_name = "receiveHeart";

    @Override
    public void receiveHeart(long internalId)
    {
        receiveHeart(internalId, null, false);
    }

    @Override
    public void receiveHeart(long internalId, java.util.Map<String, String> __ctx)
    {
        receiveHeart(internalId, __ctx, true);
    }

    /**
     * Carries one long, internalId, through the same retry loop and observer cleanup as the other
     * operations.
     */
    private void receiveHeart(long internalId, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "receiveHeart", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    _ChatRoomCallbackDel __del = (_ChatRoomCallbackDel)__delBase;
                    // The only argument besides the context and observer is the long identifier.
                    __del.receiveHeart(internalId, __ctx, __observer);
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
    public Ice.AsyncResult begin_receiveHeart(long internalId)
    {
        return begin_receiveHeart(internalId, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveHeart(long internalId, java.util.Map<String, String> __ctx)
    {
        return begin_receiveHeart(internalId, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_receiveHeart(long internalId, Ice.Callback __cb)
    {
        return begin_receiveHeart(internalId, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveHeart(long internalId, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_receiveHeart(internalId, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveHeart(long internalId, Callback_ChatRoomCallback_receiveHeart __cb)
    {
        return begin_receiveHeart(internalId, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_receiveHeart(long internalId, java.util.Map<String, String> __ctx, Callback_ChatRoomCallback_receiveHeart __cb)
    {
        return begin_receiveHeart(internalId, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_receiveHeart(long internalId, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                               IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __receiveHeart_name, __cb);
        try
        {
            __result.__prepare(__receiveHeart_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The single long is the entire argument payload.
            __os.writeLong(internalId);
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
    public void end_receiveHeart(Ice.AsyncResult __result)
    {
        // Completes a result from begin_receiveHeart, the last of the seven end_ methods.
        __end(__result, __receiveHeart_name);
    }

    /**
     * Returns null for a null proxy or for one whose target does not report this interface's type
     * id. A proxy that is already a ChatRoomCallbackPrx comes back unchanged with no remote call;
     * any other costs one ice_isA round trip, and on success its settings are copied into a new
     * helper.
     */
    public static ChatRoomCallbackPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatRoomCallbackPrx)
            {
                __d = (ChatRoomCallbackPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId()))
                {
                    final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the one-argument checkedCast, but the context is sent along with the ice_isA
     * request.
     */
    public static ChatRoomCallbackPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatRoomCallbackPrx)
            {
                __d = (ChatRoomCallbackPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId(), __ctx))
                {
                    final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * The facet variants always query the server, even for a proxy already of this type, because
     * ice_facet gives a proxy to a different facet. A missing facet is caught and yields null;
     * other exceptions from ice_isA propagate.
     */
    public static ChatRoomCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            // __bb addresses the named facet of the same object.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId()))
                {
                    final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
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
     * As the facet checkedCast above, with the context attached to the ice_isA request.
     */
    public static ChatRoomCallbackPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId(), __ctx))
                {
                    final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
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
     * Never contacts the server: any non-null proxy is accepted, so a wrong type only shows up
     * when an operation is later invoked.
     */
    public static ChatRoomCallbackPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof ChatRoomCallbackPrx)
            {
                __d = (ChatRoomCallbackPrx)__obj;
            }
            else
            {
                final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always builds a new helper for the named facet, with no type check and no remote call.
     */
    public static ChatRoomCallbackPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ChatRoomCallbackPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            final ChatRoomCallbackPrxHelper __h = new ChatRoomCallbackPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Index 1 holds this interface's id and index 0 the base Ice object id.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::Chat::ChatRoomCallback"
    };

    /**
     * Used by checkedCast as the id that ice_isA must confirm.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Delegate factories used by the base class: the M form for invocations sent over a connection
     * and the D form for direct collocated dispatch; __getDelegate hands one of them to the
     * synchronous methods.
     */
    @Override
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _ChatRoomCallbackDelM();
    }

    @Override
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _ChatRoomCallbackDelD();
    }

    /**
     * Writes the proxy as given; __read below is its counterpart.
     */
    public static void __write(IceInternal.BasicStream __os, ChatRoomCallbackPrx v)
    {
        __os.writeProxy(v);
    }

    public static ChatRoomCallbackPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy read from the stream comes back as null; otherwise it is rewrapped as this
        // type with no remote type check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ChatRoomCallbackPrxHelper result = new ChatRoomCallbackPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
