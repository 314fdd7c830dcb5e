/*
 * Callback for send: __completed ends the call and passes the returned long to response. Either
 * failure kind goes to exception instead.
 */
package BralaZo;

public abstract class Callback_BralaZoSession_send extends Ice.TwowayCallback
{
    public abstract void response(long __ret);
    public abstract void exception(Ice.UserException __ex);

    public final void __completed(Ice.AsyncResult __result)
    {
        BralaZoSessionPrx __proxy = (BralaZoSessionPrx)__result.getProxy();
        long __ret;
        // User errors such as Chat.InvalidMessageException and local runtime errors both stop
        // here, so response runs only after a successful send.
        try
        {
            __ret = __proxy.end_send(__result);
        }
        catch(Ice.UserException __ex)
        {
            exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
