// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.TwowayCallback, base of the typed callbacks of calls with results.
package Ice;

public abstract class TwowayCallback extends IceInternal.CallbackBase
{
    public abstract void exception(LocalException ex);
}
