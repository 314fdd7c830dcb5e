// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.ObserverHelper; this runtime has no observers.
package IceInternal;

public final class ObserverHelper
{
    public static Ice.Instrumentation.InvocationObserver get(Ice.ObjectPrx proxy, String op, java.util.Map<String, String> ctx)
    {
        return null;
    }
}
