/*
 * Callback for getUpdates: __completed ends the call and hands the event array to response, or a
 * local runtime error to exception.
 */
package BralaZo;

public abstract class Callback_BralaZoSession_getUpdates extends Ice.TwowayCallback
{
    public abstract void response(ChatRoomEvent[] __ret);

    public final void __completed(Ice.AsyncResult __result)
    {
        BralaZoSessionPrx __proxy = (BralaZoSessionPrx)__result.getProxy();
        ChatRoomEvent[] __ret;
        // Only local errors are caught, because getUpdates declares no user exception.
        try
        {
            __ret = __proxy.end_getUpdates(__result);
        }
        catch(Ice.LocalException __ex)
        {
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
