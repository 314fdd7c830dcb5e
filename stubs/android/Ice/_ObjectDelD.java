// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice._ObjectDelD, base of the collocated delegates.
// It knows the target adapter and identity, so the Direct built from its Current finds the servant.
package Ice;

public class _ObjectDelD implements _ObjectDel
{
    private ObjectAdapter __adapter;
    private Identity __identity;
    private String __facet;

    final void __setup(ObjectAdapter adapter, Identity identity, String facet)
    {
        __adapter = adapter;
        __identity = identity;
        __facet = facet;
    }

    protected void __initCurrent(Current current, String op, OperationMode mode, java.util.Map<String, String> ctx)
    {
        current.adapter = __adapter;
        current.id = __identity;
        current.facet = __facet;
        current.operation = op;
        current.mode = mode;
        current.ctx = ctx == null ? new java.util.HashMap<String, String>() : ctx;
    }
}
