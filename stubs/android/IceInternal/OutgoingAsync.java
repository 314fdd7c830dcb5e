// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.OutgoingAsync, a request sent by a begin_ call;
// it is delivered and completed on the communicator's own thread.
package IceInternal;

public class OutgoingAsync extends Ice.AsyncResult
{
    private Ice.OperationMode _mode;
    private java.util.Map<String, String> _ctx;
    private final BasicStream _os = new BasicStream(null);

    public OutgoingAsync(Ice.ObjectPrx proxy, String op, CallbackBase cb)
    {
        super(proxy, op, cb);
    }

    public void __prepare(String op, Ice.OperationMode mode, java.util.Map<String, String> ctx, boolean explicitCtx)
    {
        _mode = mode;
        _ctx = ctx;
    }

    public void __writeEmptyParams() { }
    public BasicStream __startWriteParams(Ice.FormatType format) { return _os; }
    public void __endWriteParams() { }

    /**
     * Unlike Ice, no connection is used: the request goes to Incoming.__invoke through the
     * communicator's __execute, synchronous is ignored and 0 returned.
     */
    public int __send(boolean synchronous)
    {
        final Ice.ObjectPrxHelperBase proxy = (Ice.ObjectPrxHelperBase)getProxy();
        proxy.ice_getCommunicator().__execute(() -> {
            try
            {
                Incoming in = Incoming.__invoke(proxy, getOperation(), _mode, _ctx, _os);
                __finish(in.__ok(), in.__reply(proxy.ice_getCommunicator()), null);
            }
            catch(Ice.LocalException ex)
            {
                __finish(false, null, ex);
            }
        });
        return 0;
    }

    public void __exceptionAsync(final Ice.LocalException ex)
    {
        new Thread(() -> __finish(false, null, ex), "Ice.AsyncResult").start();
    }
}
