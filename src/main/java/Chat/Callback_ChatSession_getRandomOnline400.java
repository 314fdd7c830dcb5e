/*
 * Completion handler for begin_getRandomOnline400 that finishes the call and passes the single
 * String result to the subclass's response.
 */
package Chat;

public abstract class Callback_ChatSession_getRandomOnline400 extends Ice.TwowayCallback
{
    public abstract void response(String __ret);
    public final void __completed(Ice.AsyncResult __result)
    {
        ChatSessionPrx __proxy = (ChatSessionPrx)__result.getProxy();
        String __ret;
        try
        {
            __ret = __proxy.end_getRandomOnline400(__result);
        }
        catch(Ice.LocalException __ex)
        {
            // On an Ice local failure only exception runs; response is skipped entirely.
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
