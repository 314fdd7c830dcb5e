/*
 * Client-side proxy for a remote session factory: it sends a "create" request carrying a name and
 * a password and returns a proxy to the new session, or throws CannotCreateSessionException. The
 * public synchronous overloads all funnel into one private create that loops over a delegate until
 * it returns or a handler throws. The begin_create overloads write the two strings into an
 * OutgoingAsync, and end_create later waits for the reply and reads the session proxy out of it.
 * The static checkedCast, uncheckedCast and __read methods turn a plain Ice proxy into this helper
 * by copying its state, and __ids supplies the type id that the checked casts ask the remote
 * object about.
 */
package BralaZo;

public final class BralaZoSessionFactoryPrxHelper extends Ice.ObjectPrxHelperBase implements BralaZoSessionFactoryPrx
{
    /**
     * Shared by the synchronous and asynchronous paths as the operation name for observers, twoway
     * checks and request preparation, so it must match the operation name the server dispatches
     * on.
     */
    private static final String __create_name = "create";

    public BralaZoSessionPrx
    create(String name, String password)
        throws CannotCreateSessionException
    {
        // Passing false records that the caller gave no context, so a null here is left as null
        // rather than replaced below.
        return create(name, password, null, false);
    }

    public BralaZoSessionPrx
    create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx)
        throws CannotCreateSessionException
    {
        // Passing true records that the caller chose a context, even when that context is null.
        return create(name, password, __ctx, true);
    }

    private BralaZoSessionPrx
    create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, boolean __explicitCtx)
        throws CannotCreateSessionException
    {
        // A context passed explicitly as null is replaced by the shared _emptyContext, so an
        // explicit call never hands null to the observer or the delegate.
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        final Ice.Instrumentation.InvocationObserver __observer = IceInternal.ObserverHelper.get(this, __create_name, __ctx);
        // Counts retries across loop passes: __handleException receives the current count and
        // returns the new one, and the while(true) loop ends only by returning a result or by a
        // handler throwing.
        int __cnt = 0;
        try
        {
            while(true)
            {
                Ice._ObjectDel __delBase = null;
                try
                {
                    // This check sits inside the loop, before any delegate is fetched, because
                    // create returns a value and so needs a twoway proxy.
                    __checkTwowayOnly(__create_name);
                    __delBase = __getDelegate(false);
                    _BralaZoSessionFactoryDel __del = (_BralaZoSessionFactoryDel)__delBase;
                    return __del.create(name, password, __ctx, __observer);
                }
                catch(IceInternal.LocalExceptionWrapper __ex)
                {
                    // Wrapped local exceptions go to their own handler and leave __cnt unchanged;
                    // if that handler does not throw, the loop runs again.
                    __handleExceptionWrapper(__delBase, __ex, __observer);
                }
                catch(Ice.LocalException __ex)
                {
                    // __delBase is still null here when the failure happened before __getDelegate
                    // returned.
                    __cnt = __handleException(__delBase, __ex, null, __cnt, __observer);
                }
            }
        }
        finally
        {
            // The finally block runs on success and on failure alike, so the observer is detached
            // once per call, after all retries, and only if ObserverHelper returned one.
            if(__observer != null)
            {
                __observer.detach();
            }
        }
    }

    public Ice.AsyncResult begin_create(String name, String password)
    {
        // The six public begin_create overloads differ only in whether a context is given (the
        // flag) and which callback type is used; a null callback leaves end_create as the only way
        // to get the result.
        return begin_create(name, password, null, false, null);
    }

    public Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx)
    {
        return begin_create(name, password, __ctx, true, null);
    }

    public Ice.AsyncResult begin_create(String name, String password, Ice.Callback __cb)
    {
        return begin_create(name, password, null, false, __cb);
    }

    public Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb)
    {
        return begin_create(name, password, __ctx, true, __cb);
    }

    public Ice.AsyncResult begin_create(String name, String password, Callback_BralaZoSessionFactory_create __cb)
    {
        return begin_create(name, password, null, false, __cb);
    }

    public Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSessionFactory_create __cb)
    {
        return begin_create(name, password, __ctx, true, __cb);
    }

    /**
     * Unlike the synchronous path, this method has no retry loop; failures while building or
     * sending the request are stored in the returned result instead of being thrown.
     */
    private Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, boolean __explicitCtx, IceInternal.CallbackBase __cb)
    {
        // This call is outside the try, so anything it throws reaches the caller directly instead
        // of being stored in the AsyncResult.
        __checkAsyncTwowayOnly(__create_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __create_name, __cb);
        try
        {
            __result.__prepare(__create_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__startWriteParams(Ice.FormatType.DefaultFormat);
            // The name and then the password are written in this order, and the receiving side
            // must read them in the same order.
            __os.writeString(name);
            __os.writeString(password);
            __result.__endWriteParams();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            // The local failure is recorded on the result and comes back to the caller through
            // end_create or the callback.
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    public BralaZoSessionPrx
    end_create(Ice.AsyncResult __result)
        throws CannotCreateSessionException
    {
        // Ties the result to this proxy and to the create operation before waiting on it.
        Ice.AsyncResult.__check(__result, this, __create_name);
        // The call blocks until the reply arrives; false means the reply carries a user exception
        // instead of a return value.
        boolean __ok = __result.__wait();
        try
        {
            if(!__ok)
            {
                try
                {
                    // Rethrows the user exception carried in the reply:
                    // CannotCreateSessionException passes through unchanged, and any other user
                    // exception becomes UnknownUserException because create declares no other.
                    __result.__throwUserException();
                }
                catch(CannotCreateSessionException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // On success the reply holds exactly one value, the new session proxy, which __read
            // returns as null when the reply carried a null proxy.
            IceInternal.BasicStream __is = __result.__startReadParams();
            BralaZoSessionPrx __ret;
            __ret = BralaZoSessionPrxHelper.__read(__is);
            __result.__endReadParams();
            return __ret;
        }
        catch(Ice.LocalException ex)
        {
            // A local failure while reading the reply is reported to the observer as failed before
            // being rethrown.
            Ice.Instrumentation.InvocationObserver __obsv = __result.__getObserver();
            if(__obsv != null)
            {
                __obsv.failed(ex.ice_name());
            }
            throw ex;
        }
    }

    /**
     * Returns null for null input or when the remote object denies the type; a proxy that is
     * already a BralaZoSessionFactoryPrx is returned as is with no remote call, and any other
     * proxy is checked remotely with ice_isA.
     */
    public static BralaZoSessionFactoryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionFactoryPrx)
            {
                __d = (BralaZoSessionFactoryPrx)__obj;
            }
            else if(__obj.ice_isA(ice_staticId()))
            {
                // Copying the state into a new helper leaves the caller's proxy unchanged.
                BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Same as the previous checkedCast, except that the context is sent along with the ice_isA
     * request.
     */
    public static BralaZoSessionFactoryPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<java.lang.String, java.lang.String> __ctx)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionFactoryPrx)
            {
                __d = (BralaZoSessionFactoryPrx)__obj;
            }
            else if(__obj.ice_isA(ice_staticId(), __ctx))
            {
                BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always asks the remote object, even when __obj is already typed, because the facet proxy is
     * a different target; a missing facet yields null instead of FacetNotExistException.
     */
    public static BralaZoSessionFactoryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId()))
                {
                    BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    public static BralaZoSessionFactoryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<java.lang.String, java.lang.String> __ctx)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA(ice_staticId(), __ctx))
                {
                    BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    /**
     * Makes no remote call and no type check: any non-null proxy is either returned as is or
     * wrapped.
     */
    public static BralaZoSessionFactoryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            if(__obj instanceof BralaZoSessionFactoryPrx)
            {
                __d = (BralaZoSessionFactoryPrx)__obj;
            }
            else
            {
                BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always builds a new helper for the facet proxy, even when __obj is already a
     * BralaZoSessionFactoryPrx.
     */
    public static BralaZoSessionFactoryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        BralaZoSessionFactoryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            BralaZoSessionFactoryPrxHelper __h = new BralaZoSessionFactoryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Index 0 is the base Object id and index 1 is this interface's id, which ice_staticId returns
     * and the checked casts send to ice_isA.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::BralaZo::BralaZoSessionFactory"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    @Override
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _BralaZoSessionFactoryDelM();
    }

    @Override
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _BralaZoSessionFactoryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, BralaZoSessionFactoryPrx v)
    {
        __os.writeProxy(v);
    }

    public static BralaZoSessionFactoryPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy read from the stream yields null; any other proxy is wrapped in a fresh
        // helper so the caller gets the typed interface.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            BralaZoSessionFactoryPrxHelper result = new BralaZoSessionFactoryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
