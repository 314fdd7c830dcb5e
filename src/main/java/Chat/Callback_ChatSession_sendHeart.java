/*
 * Completion handler for begin_sendHeart that finishes the call and passes the returned long to
 * the subclass's response.
 */
package Chat;

public abstract class Callback_ChatSession_sendHeart extends Ice.TwowayCallback
{
    public abstract void response(long __ret);
    public final void __completed(Ice.AsyncResult __result)
    {
        ChatSessionPrx __proxy = (ChatSessionPrx)__result.getProxy();
        long __ret;
        try
        {
            __ret = __proxy.end_sendHeart(__result);
        }
        catch(Ice.LocalException __ex)
        {
            // On an Ice local failure only exception runs, and no long reaches response.
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
