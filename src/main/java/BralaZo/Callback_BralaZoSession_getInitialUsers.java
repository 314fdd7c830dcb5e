/*
 * Callback for getInitialUsers: __completed ends the call and hands the string array to response,
 * or a local runtime error to exception.
 */
package BralaZo;

public abstract class Callback_BralaZoSession_getInitialUsers extends Ice.TwowayCallback
{
    public abstract void response(String[] __ret);

    public final void __completed(Ice.AsyncResult __result)
    {
        BralaZoSessionPrx __proxy = (BralaZoSessionPrx)__result.getProxy();
        String[] __ret;
        // Only local errors are caught, because getInitialUsers declares no user exception.
        try
        {
            __ret = __proxy.end_getInitialUsers(__result);
        }
        catch(Ice.LocalException __ex)
        {
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
