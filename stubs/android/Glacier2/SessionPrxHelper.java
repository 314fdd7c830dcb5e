// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.SessionPrxHelper, what Router.createSession returns
// (cast it to the application's session type). destroy is always sent through the stream.
package Glacier2;

public final class SessionPrxHelper extends Ice.ObjectPrxHelperBase implements SessionPrx
{
    public void destroy() { destroy(null); }

    public void destroy(java.util.Map<String, String> __ctx)
    {
        IceInternal.Outgoing og = new IceInternal.Outgoing(this, "destroy", Ice.OperationMode.Normal, __ctx);
        if(!og.invoke())
        {
            throw new Ice.UnknownUserException("destroy");
        }
    }

    public Ice.AsyncResult begin_destroy() { return begin_destroy(null, (IceInternal.CallbackBase)null); }
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx) { return begin_destroy(__ctx, (IceInternal.CallbackBase)null); }
    public Ice.AsyncResult begin_destroy(Ice.Callback __cb) { return begin_destroy(null, __cb); }
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Ice.Callback __cb) { return begin_destroy(__ctx, (IceInternal.CallbackBase)__cb); }
    public Ice.AsyncResult begin_destroy(Callback_Session_destroy __cb) { return begin_destroy(null, __cb); }
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Callback_Session_destroy __cb) { return begin_destroy(__ctx, (IceInternal.CallbackBase)__cb); }

    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync r = new IceInternal.OutgoingAsync(this, "destroy", __cb);
        r.__prepare("destroy", Ice.OperationMode.Normal, __ctx, __ctx != null);
        try
        {
            r.__send(true);
        }
        catch(Ice.LocalException ex)
        {
            r.__exceptionAsync(ex);
        }
        return r;
    }

    public void end_destroy(Ice.AsyncResult __result) { __end(__result, "destroy"); }

    /**
     * Only uncheckedCast is present here. The Ice helper also offers checkedCast, which confirms
     * the type with an ice_isA call to the server.
     */
    public static SessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        if(__obj == null || __obj instanceof SessionPrx)
        {
            return (SessionPrx)__obj;
        }
        SessionPrxHelper h = new SessionPrxHelper();
        h.__copyFrom(__obj);
        return h;
    }

    public static String ice_staticId() { return "::Glacier2::Session"; }

    public static void __write(IceInternal.BasicStream __os, SessionPrx v) { __os.writeProxy(v); }

    public static SessionPrx __read(IceInternal.BasicStream __is) { return uncheckedCast(__is.readProxy()); }
}
