/*
 * Carries create over a connection. It writes the name and password, invokes, and either reads
 * back a session proxy or raises the matching exception. The finally block always hands the
 * Outgoing back to the handler.
 */
package BralaZo;

public final class _BralaZoSessionFactoryDelM extends Ice._ObjectDelM implements _BralaZoSessionFactoryDel
{
    public BralaZoSessionPrx create(String name, String password, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, CannotCreateSessionException
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("create", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                // Name is written before password, and the server side must read the two in this
                // order. If writing either fails, the Outgoing is aborted before invoke.
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                __os.writeString(name);
                __os.writeString(password);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            try
            {
                // A failed reply is rethrown as is when it is CannotCreateSessionException; any
                // other user exception becomes UnknownUserException carrying its type name.
                if(!__ok)
                {
                    try
                    {
                        __og.throwUserException();
                    }
                    catch(CannotCreateSessionException __ex)
                    {
                        throw __ex;
                    }
                    catch(Ice.UserException __ex)
                    {
                        throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                    }
                }
                IceInternal.BasicStream __is = __og.startReadParams();
                BralaZoSessionPrx __ret;
                // The reply body holds one session proxy, decoded by the session proxy helper.
                __ret = BralaZoSessionPrxHelper.__read(__is);
                __og.endReadParams();
                return __ret;
            }
            catch(Ice.LocalException __ex)
            {
                // A local error while reading the reply is wrapped with a false flag.
                throw new IceInternal.LocalExceptionWrapper(__ex, false);
            }
        }
        finally
        {
            __handler.reclaimOutgoing(__og);
        }
    }
}
