/*
 * Gives clients a typed handle on a remote BralaZo session with four operations: destroying it,
 * fetching the initial user list, fetching chat room events, and sending a message that returns a
 * long. Each public overload funnels into one private method per style. The blocking one takes a
 * delegate from the Ice proxy base and loops through its exception handlers. The begin_ one
 * marshals parameters into an OutgoingAsync, which the matching end_ method later checks, waits on
 * and unmarshals. The static cast helpers and the __read/__write pair turn plain Ice proxies into
 * this type.
 */
package BralaZo;

import Chat.InvalidMessageException;

import Ice.Instrumentation.InvocationObserver;

/**
 * Client-side proxy for BralaZoSession. Each operation comes in a blocking form and a
 * begin_/end_ pair, and each has overloads with and without a request context.
 */
public final class BralaZoSessionPrxHelper extends Ice.ObjectPrxHelperBase implements BralaZoSessionPrx
{
    /**
     * Operation name used both when preparing the asynchronous request and when end_destroy checks
     * the result, so the two sides agree on it.
     */
    private static final String __destroy_name = "destroy";

    @Override
    public void destroy()
    {
        // No context given: null with explicitCtx false leaves the proxy's own default context in
        // effect.
        destroy(null, false);
    }

    @Override
    public void destroy(java.util.Map<String, String> __ctx)
    {
        // explicitCtx is true here even when __ctx is null, which the private method turns into an
        // empty context.
        destroy(__ctx, true);
    }

    private void destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // An explicit null becomes the empty context, so passing null on purpose never falls back
        // to the proxy's default context.
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        // Retry count carried across loop passes; each LocalException hands it to
        // __handleException and takes back the updated value.
        int __cnt = 0;
        // The observer can be null, for example when no instrumentation is set up, hence the null
        // check in the finally block.
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "destroy", __ctx);
        try
        {
            // The loop has no break: it ends only by returning or by an exception escaping a
            // handler, and a handler that returns normally sends control round for another attempt
            // with a freshly fetched delegate.
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __delBase = __getDelegate(false);
                    // The cast holds only because __createDelegateM and __createDelegateD below
                    // produce session delegates.
                    _BralaZoSessionDel __del = (_BralaZoSessionDel)__delBase;
                    __del.destroy(__ctx, __observer);
                    return;
                }
                catch(IceInternal.LocalExceptionWrapper ex)
                {
                    __handleExceptionWrapper(__delBase, ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    // The returned count replaces the old one, so the retry limit applies across
                    // all passes rather than per attempt.
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            // Detaching in finally closes the observer whether the call returned or threw.
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    /**
     * Each begin_destroy overload forwards to the private variant below; explicitCtx is true
     * exactly when the overload takes a context map.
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

    @Override
    public Ice.AsyncResult begin_destroy(Callback_BralaZoSession_destroy __cb)
    {
        return begin_destroy(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Callback_BralaZoSession_destroy __cb)
    {
        return begin_destroy(__ctx, true, __cb);
    }

    /**
     * Unlike the other operations there is no two-way check, since destroy returns nothing and can
     * be sent one-way.
     */
    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                          IceInternal.CallbackBase __cb)
    {
        // Created before the try so that failures while preparing or sending can be stored in it.
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __destroy_name, __cb);
        try
        {
            __result.__prepare(__destroy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            // destroy has no in-parameters, but an empty parameter block is still written.
            __result.__writeEmptyParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // Local failures are stored in the result rather than thrown, so the caller sees them
            // only through end_destroy or the callback.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    @Override
    public void end_destroy(Ice.AsyncResult __result)
    {
        // __end checks that the result belongs to this proxy and operation and waits for
        // completion; there is no return value to read.
        __end(__result, __destroy_name);
    }

    private static final String __getInitialUsers_name = "getInitialUsers";

    @Override
    public String[] getInitialUsers()
    {
        return getInitialUsers(null, false);
    }

    @Override
    public String[] getInitialUsers(java.util.Map<String, String> __ctx)
    {
        return getInitialUsers(__ctx, true);
    }

    /**
     * Same retry loop as destroy, with a two-way check added because a result must come back.
     */
    private String[] getInitialUsers(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "getInitialUsers", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    // Checked inside the loop before a delegate is taken: a reply can only come
                    // back on a two-way call.
                    __checkTwowayOnly(__getInitialUsers_name);
                    __delBase = __getDelegate(false);
                    _BralaZoSessionDel __del = (_BralaZoSessionDel)__delBase;
                    return __del.getInitialUsers(__ctx, __observer);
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

    /**
     * Each overload forwards to the private variant below, with explicitCtx true exactly when a
     * context map is passed.
     */
    @Override
    public Ice.AsyncResult begin_getInitialUsers()
    {
        return begin_getInitialUsers(null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_getInitialUsers(java.util.Map<String, String> __ctx)
    {
        return begin_getInitialUsers(__ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_getInitialUsers(Ice.Callback __cb)
    {
        return begin_getInitialUsers(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getInitialUsers(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getInitialUsers(__ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getInitialUsers(Callback_BralaZoSession_getInitialUsers __cb)
    {
        return begin_getInitialUsers(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getInitialUsers(java.util.Map<String, String> __ctx,
                                                 Callback_BralaZoSession_getInitialUsers __cb)
    {
        return begin_getInitialUsers(__ctx, true, __cb);
    }

    private Ice.AsyncResult begin_getInitialUsers(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                                  IceInternal.CallbackBase __cb)
    {
        // The check runs outside the try, so a wrong proxy mode is thrown straight to the caller
        // instead of being stored in the AsyncResult.
        __checkAsyncTwowayOnly(__getInitialUsers_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __getInitialUsers_name, __cb);
        try
        {
            __result.__prepare(__getInitialUsers_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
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
    public String[] end_getInitialUsers(Ice.AsyncResult __result)
    {
        // Rejects a result that came from another proxy or operation, for example one returned by
        // begin_getUpdates.
        Ice.AsyncResult.__check(__result, this, __getInitialUsers_name);
        // Blocks until the reply arrives; false means the server answered with a user exception
        // instead of a return value.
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
                    // getInitialUsers declares no user exceptions, so any that arrives is wrapped
                    // in UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // The string sequence is read between __startReadParams and __endReadParams, which
            // bound the reply's parameter block.
            IceInternal.BasicStream __is = __result.__startReadParams();
            String[] __ret = Ice.StringSeqHelper.read(__is);
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            // A local failure while reading is reported to the observer before it is rethrown.
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    private static final String __getUpdates_name = "getUpdates";

    @Override
    public ChatRoomEvent[] getUpdates()
    {
        return getUpdates(null, false);
    }

    @Override
    public ChatRoomEvent[] getUpdates(java.util.Map<String, String> __ctx)
    {
        return getUpdates(__ctx, true);
    }

    /**
     * Same retry loop and two-way check as getInitialUsers, differing only in the delegate call.
     */
    private ChatRoomEvent[] getUpdates(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        InvocationObserver __observer = IceInternal.ObserverHelper.get(this, "getUpdates", __ctx);
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    __checkTwowayOnly(__getUpdates_name);
                    __delBase = __getDelegate(false);
                    _BralaZoSessionDel __del = (_BralaZoSessionDel)__delBase;
                    return __del.getUpdates(__ctx, __observer);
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

    /**
     * Each overload forwards to the private variant below, with explicitCtx true exactly when a
     * context map is passed.
     */
    @Override
    public Ice.AsyncResult begin_getUpdates()
    {
        return begin_getUpdates(null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_getUpdates(java.util.Map<String, String> __ctx)
    {
        return begin_getUpdates(__ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_getUpdates(Ice.Callback __cb)
    {
        return begin_getUpdates(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getUpdates(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUpdates(__ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getUpdates(Callback_BralaZoSession_getUpdates __cb)
    {
        return begin_getUpdates(null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_getUpdates(java.util.Map<String, String> __ctx,
                                            Callback_BralaZoSession_getUpdates __cb)
    {
        return begin_getUpdates(__ctx, true, __cb);
    }

    private Ice.AsyncResult begin_getUpdates(java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                             IceInternal.CallbackBase __cb)
    {
        // Thrown directly, not stored in the result, because it sits outside the try.
        __checkAsyncTwowayOnly(__getUpdates_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __getUpdates_name, __cb);
        try
        {
            __result.__prepare(__getUpdates_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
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
    public ChatRoomEvent[] end_getUpdates(Ice.AsyncResult __result)
    {
        Ice.AsyncResult.__check(__result, this, __getUpdates_name);
        boolean __ok = __result.__wait();
        try
        {
            // No user exceptions are declared for getUpdates, so any that arrives becomes
            // UnknownUserException.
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
            // ChatRoomEvent values are class instances, which the stream fills in only when
            // readPendingObjects runs; it must come before __endReadParams, or array entries may
            // not be set yet.
            ChatRoomEvent[] __ret = ChatRoomEventSeqHelper.read(__is);
            __is.readPendingObjects();
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            // A local failure during reading is reported to the observer before it is rethrown.
            InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    private static final String __send_name = "send";

    @Override
    public long send(String message)
        throws InvalidMessageException
    {
        return send(message, null, false);
    }

    @Override
    public long send(String message, java.util.Map<String, String> __ctx)
        throws InvalidMessageException
    {
        return send(message, __ctx, true);
    }

    /**
     * InvalidMessageException is a user exception, not a LocalException, so neither catch in the
     * loop touches it and it leaves through the throws clause.
     */
    private long send(String message, java.util.Map<String, String> __ctx, boolean __explicitCtx)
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
                    // Two-way only, because the call returns a long.
                    __checkTwowayOnly(__send_name);
                    __delBase = __getDelegate(false);
                    _BralaZoSessionDel __del = (_BralaZoSessionDel)__delBase;
                    return __del.send(message, __ctx, __observer);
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

    /**
     * Each overload forwards to the private variant below, with explicitCtx true exactly when a
     * context map is passed.
     */
    @Override
    public Ice.AsyncResult begin_send(String message)
    {
        return begin_send(message, null, false, null);
    }

    @Override
    public Ice.AsyncResult begin_send(String message, java.util.Map<String, String> __ctx)
    {
        return begin_send(message, __ctx, true, null);
    }

    @Override
    public Ice.AsyncResult begin_send(String message, Ice.Callback __cb)
    {
        return begin_send(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String message, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_send(message, __ctx, true, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String message, Callback_BralaZoSession_send __cb)
    {
        return begin_send(message, null, false, __cb);
    }

    @Override
    public Ice.AsyncResult begin_send(String message, java.util.Map<String, String> __ctx,
                                      Callback_BralaZoSession_send __cb)
    {
        return begin_send(message, __ctx, true, __cb);
    }

    private Ice.AsyncResult begin_send(String message, java.util.Map<String, String> __ctx, boolean __explicitCtx,
                                       IceInternal.CallbackBase __cb)
    {
        // Thrown directly to the caller, since it sits outside the try that stores failures in the
        // result.
        __checkAsyncTwowayOnly(__send_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __send_name, __cb);
        try
        {
            __result.__prepare(__send_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            // message is the only in-parameter and is written between __startWriteParams and
            // __endWriteParams.
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            __os.writeString(message);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // A failure here, including one while writing the message, is stored in the result and
            // rethrown later by end_send.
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
                    // The declared InvalidMessageException is rethrown as is; any other user
                    // exception becomes UnknownUserException. The specific catch must stay before
                    // the Ice.UserException catch.
                    __result.__throwUserException();
                }
                catch(Chat.InvalidMessageException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.__startReadParams();
            // The reply holds a single long and nothing else.
            long __ret = __is.readLong();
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
     * Returns null for a null input or when the target does not report this type. A proxy that is
     * already a BralaZoSessionPrx is returned as is, without a remote call; otherwise ice_isA
     * contacts the object.
     */
    public static BralaZoSessionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionPrx)
            {
                __d = (BralaZoSessionPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId()))
                {
                    final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the one-argument form, with __ctx sent along on the ice_isA request.
     */
    public static BralaZoSessionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionPrx)
            {
                __d = (BralaZoSessionPrx)__obj;
            }
            else
            {
                if(__obj.ice_isA(ice_staticId(), __ctx))
                {
                    final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * There is no instanceof shortcut: ice_facet points the proxy at another facet, so even a
     * session proxy must be asked.
     */
    public static BralaZoSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A missing facet is swallowed, so it yields null just like a type mismatch.
            try
            {
                if(__bb.ice_isA(ice_staticId()))
                {
                    final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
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
     * Facet form with the context sent on the ice_isA request; a missing facet also yields null.
     */
    public static BralaZoSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId(), __ctx))
                {
                    final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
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
     * No remote check. The result is typed even if the target does not implement
     * BralaZoSession, and a mismatch shows up only when an operation is invoked.
     */
    public static BralaZoSessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionPrx)
            {
                __d = (BralaZoSessionPrx)__obj;
            }
            else
            {
                final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always builds a new wrapper, even when __obj is already a session proxy, because the facet
     * proxy differs from __obj.
     */
    public static BralaZoSessionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        BralaZoSessionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            final BralaZoSessionPrxHelper __h = new BralaZoSessionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Ordered from the base type to this type, so index 1 holds this type's own id, which
     * ice_staticId returns and the checked casts test for.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::BralaZo::BralaZoSession"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * The blocking methods cast the delegate from __getDelegate to _BralaZoSessionDel, so both
     * factories must return objects of that type.
     */
    @Override
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _BralaZoSessionDelM();
    }

    @Override
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _BralaZoSessionDelD();
    }

    public static void __write(IceInternal.BasicStream __os, BralaZoSessionPrx v)
    {
        // Writes the proxy as an untyped proxy; the reader restores the type through __read.
        __os.writeProxy(v);
    }

    /**
     * Wraps without any remote check, like uncheckedCast; a null proxy on the stream gives null.
     */
    public static BralaZoSessionPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            BralaZoSessionPrxHelper result = new BralaZoSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
