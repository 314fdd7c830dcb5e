// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.AsyncResult, the pending result of a begin_ call.
// It is completed once, from another thread, and then runs its callback there (or through the
// communicator's Dispatcher).
package Ice;

public class AsyncResult
{
    private final ObjectPrx _proxy;
    private final String _operation;
    private final IceInternal.CallbackBase _callback;
    private boolean _done;
    private boolean _ok;
    private IceInternal.BasicStream _is;
    private LocalException _ex;

    protected AsyncResult(ObjectPrx proxy, String operation, IceInternal.CallbackBase callback)
    {
        _proxy = proxy;
        _operation = operation;
        _callback = callback;
    }

    public ObjectPrx getProxy() { return _proxy; }
    public String getOperation() { return _operation; }
    public Communicator getCommunicator() { return _proxy.ice_getCommunicator(); }
    public synchronized boolean isCompleted() { return _done; }

    public void waitForCompleted()
    {
        try
        {
            __wait();
        }
        catch(LocalException ex)
        {
        }
    }

    public static void __check(AsyncResult r, ObjectPrx prx, String operation)
    {
        if(r == null || r._proxy != prx)
        {
            throw new IllegalArgumentException("end_" + operation + " needs the result of begin_" + operation + " on this proxy");
        }
        if(!r._operation.equals(operation))
        {
            throw new IllegalArgumentException("end_" + operation + " given the result of begin_" + r._operation);
        }
    }

    /** Waits for the reply; false means it carries a user exception. */
    public final synchronized boolean __wait()
    {
        boolean interrupted = false;
        while(!_done)
        {
            try
            {
                wait();
            }
            catch(InterruptedException e)
            {
                interrupted = true;
            }
        }
        if(interrupted)
        {
            Thread.currentThread().interrupt();
        }
        if(_ex != null)
        {
            throw _ex;
        }
        return _ok;
    }

    public final void __throwUserException() throws UserException { _is.throwException(); }
    public final IceInternal.BasicStream __startReadParams() { return _is; }
    public final void __endReadParams() { }
    public final void __readEmptyParams() { }
    public final Ice.Instrumentation.InvocationObserver __getObserver() { return null; }

    protected final void __finish(boolean ok, IceInternal.BasicStream is, LocalException ex)
    {
        synchronized(this)
        {
            _ok = ok;
            _is = is;
            _ex = ex;
            _done = true;
            notifyAll();
        }
        if(_callback == null)
        {
            return;
        }
        Runnable r = () -> {
            try
            {
                _callback.__completed(this);
            }
            catch(RuntimeException e)
            {
                // A throwing callback is only printed to standard error here. The Ice runtime
                // reports it as a warning through its logger instead.
                e.printStackTrace();
            }
        };
        Dispatcher d = getCommunicator().__dispatcher();
        if(d != null)
        {
            // The Dispatcher is given null for the connection. Ice passes the connection the reply
            // came in on.
            d.dispatch(r, null);
        }
        else
        {
            r.run();
        }
    }
}
