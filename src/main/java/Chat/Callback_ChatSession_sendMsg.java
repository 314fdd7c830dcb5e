/*
 * Base for asynchronous ChatSession sendMsg callbacks: __completed calls end_sendMsg and hands the
 * long to response. User exceptions go to exception(Ice.UserException); local exceptions go to the
 * inherited Ice.LocalException overload.
 */
package Chat;

public abstract class Callback_ChatSession_sendMsg extends Ice.TwowayCallback
{
    public abstract void response(long __ret);
    public abstract void exception(Ice.UserException __ex);

    public final void __completed(Ice.AsyncResult __result)
    {
        ChatSessionPrx __proxy = (ChatSessionPrx)__result.getProxy();
        long __ret;
        try
        {
            __ret = __proxy.end_sendMsg(__result);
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
        // Reached only when end_sendMsg returned normally; each failure path returns before this
        // line.
        response(__ret);
    }
}
