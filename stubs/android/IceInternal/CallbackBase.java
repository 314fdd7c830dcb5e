// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.CallbackBase, what a begin_ call completes.
package IceInternal;

public abstract class CallbackBase
{
    public abstract void __completed(Ice.AsyncResult r);
}
