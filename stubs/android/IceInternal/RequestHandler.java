// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.RequestHandler, makes the Outgoing requests of a marshalling delegate.
package IceInternal;

public class RequestHandler
{
    private final Ice.ObjectPrxHelperBase _proxy;

    public RequestHandler(Ice.ObjectPrxHelperBase proxy) { _proxy = proxy; }

    public Outgoing getOutgoing(String op, Ice.OperationMode mode, java.util.Map<String, String> ctx, Ice.Instrumentation.InvocationObserver observer)
    {
        return new Outgoing(_proxy, op, mode, ctx);
    }

    public void reclaimOutgoing(Outgoing og) { }
}
