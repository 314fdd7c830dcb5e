// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.Incoming, a request as the servant side sees it:
// the in-parameters to read and the reply (results or user exception) to write.
package IceInternal;

public final class Incoming
{
    private final BasicStream _is;
    private final BasicStream _os = new BasicStream(null);
    private boolean _ok;

    private Incoming(BasicStream is) { _is = is; }

    public BasicStream startReadParams() { return _is; }
    public void endReadParams() { }
    public void readEmptyParams() { }
    public BasicStream __startWriteParams(Ice.FormatType format) { return _os; }
    public void __endWriteParams(boolean ok) { }
    public void __writeEmptyParams() { }

    public void __writeUserException(Ice.UserException ex, Ice.FormatType format)
    {
        _os.writeUserException(ex);
    }

    boolean __ok() { return _ok; }

    BasicStream __reply(Ice.Communicator c) { return new BasicStream(c, _os.__bytes()); }

    /** Delivers a request to the servant at the proxy's adapter, through the generated __dispatch. */
    static Incoming __invoke(Ice.ObjectPrxHelperBase p, String op, Ice.OperationMode mode, java.util.Map<String, String> ctx, BasicStream params)
    {
        Ice.ObjectAdapter adapter = Ice.ObjectAdapter.__find(p);
        Ice.Current c = new Ice.Current();
        c.adapter = adapter;
        c.id = p.ice_getIdentity();
        c.facet = p.ice_getFacet();
        c.operation = op;
        c.mode = mode;
        c.ctx = ctx == null ? new java.util.HashMap<String, String>() : new java.util.HashMap<String, String>(ctx);
        Ice.Object servant = adapter.__servant(c);
        Incoming in = new Incoming(new BasicStream(adapter.getCommunicator(), params.__bytes()));
        try
        {
            in._ok = servant.__dispatch(in, c) == Ice.DispatchStatus.DispatchOK;
        }
        catch(Ice.RequestFailedException ex)
        {
            throw ex;
        }
        catch(Ice.LocalException ex)
        {
            throw new Ice.UnknownLocalException(ex.toString(), ex);
        }
        catch(RuntimeException ex)
        {
            throw new Ice.UnknownException(ex.toString(), ex);
        }
        return in;
    }
}
