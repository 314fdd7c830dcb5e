// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.SessionPrx, the proxy of a router session.
package Glacier2;

public interface SessionPrx extends Ice.ObjectPrx
{
    public void destroy();
    public void destroy(java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_destroy();
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_destroy(Ice.Callback __cb);
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_destroy(Callback_Session_destroy __cb);
    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Callback_Session_destroy __cb);
    public void end_destroy(Ice.AsyncResult __result);
}
