// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.OnewayCallback, base of the typed callbacks of calls without results.
package Ice;

public abstract class OnewayCallback extends IceInternal.CallbackBase
{
    public abstract void response();
    public abstract void exception(LocalException ex);

    public final void __completed(AsyncResult r)
    {
        try
        {
            ((ObjectPrxHelperBase)r.getProxy()).__end(r, r.getOperation());
        }
        catch(LocalException ex)
        {
            exception(ex);
            return;
        }
        response();
    }
}
