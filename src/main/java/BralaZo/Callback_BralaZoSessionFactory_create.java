/*
 * Typed callback for begin_create: once the call finishes, __completed ends it on the same proxy
 * and calls exactly one of response or exception.
 */
package BralaZo;

public abstract class Callback_BralaZoSessionFactory_create extends Ice.TwowayCallback
{
    public abstract void response(BralaZoSessionPrx __ret);
    public abstract void exception(Ice.UserException __ex);

    public final void __completed(Ice.AsyncResult __result)
    {
        BralaZoSessionFactoryPrx __proxy = (BralaZoSessionFactoryPrx)__result.getProxy();
        BralaZoSessionPrx __ret;
        // User errors such as CannotCreateSessionException and local runtime errors both go to
        // exception and return early, so response runs only on success.
        try
        {
            __ret = __proxy.end_create(__result);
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
