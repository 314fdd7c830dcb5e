// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Callback, the generic completion callback of begin_ calls.
package Ice;

public abstract class Callback extends IceInternal.CallbackBase
{
    public abstract void completed(AsyncResult r);

    public final void __completed(AsyncResult r) { completed(r); }
}
