// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.Outgoing, one twoway request made on the caller's thread.
package IceInternal;

public final class Outgoing
{
    private final Ice.ObjectPrxHelperBase _proxy;
    private final String _op;
    private final Ice.OperationMode _mode;
    private final java.util.Map<String, String> _ctx;
    private final BasicStream _os = new BasicStream(null);
    private BasicStream _is;

    public Outgoing(Ice.ObjectPrxHelperBase proxy, String op, Ice.OperationMode mode, java.util.Map<String, String> ctx)
    {
        _proxy = proxy;
        _op = op;
        _mode = mode;
        _ctx = ctx;
    }

    public BasicStream startWriteParams(Ice.FormatType format) { return _os; }
    public void endWriteParams() { }
    public void writeEmptyParams() { }

    /** Sends the request; false means the reply holds a user exception. */
    public boolean invoke()
    {
        Incoming in = Incoming.__invoke(_proxy, _op, _mode, _ctx, _os);
        _is = in.__reply(_proxy.ice_getCommunicator());
        return in.__ok();
    }

    public boolean hasResponse() { return true; }
    public void throwUserException() throws Ice.UserException { _is.throwException(); }
    public BasicStream startReadParams() { return _is; }
    public void endReadParams() { }
    public void readEmptyParams() { }

    public void abort(Ice.LocalException ex) throws LocalExceptionWrapper
    {
        throw new LocalExceptionWrapper(ex, false);
    }
}
