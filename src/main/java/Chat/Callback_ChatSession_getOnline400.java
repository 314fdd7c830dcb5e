/*
 * Completion handler for begin_getOnline400 that finishes the call and hands the String[] result
 * to the subclass's response.
 */
package Chat;

public abstract class Callback_ChatSession_getOnline400 extends Ice.TwowayCallback
{
    public abstract void response(String[] __ret);
    public final void __completed(Ice.AsyncResult __result)
    {
        // The proxy is taken from the AsyncResult itself, so end_getOnline400 runs on the same
        // proxy that started the call.
        ChatSessionPrx __proxy = (ChatSessionPrx)__result.getProxy();
        String[] __ret;
        try
        {
            __ret = __proxy.end_getOnline400(__result);
        }
        catch(Ice.LocalException __ex)
        {
            // An Ice local failure goes to exception and returns early, so response never sees an
            // unset result.
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
