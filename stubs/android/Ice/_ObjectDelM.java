// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice._ObjectDelM, base of the marshalling delegates; __handler makes the Outgoing requests.
package Ice;

public class _ObjectDelM implements _ObjectDel
{
    protected IceInternal.RequestHandler __handler;
}
