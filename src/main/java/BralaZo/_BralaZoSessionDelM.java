/*
 * Carries session calls over a connection. Each method takes an Outgoing from the handler, writes
 * the parameters, invokes, and then either reads the reply or turns it into an exception. The
 * finally block hands the Outgoing back to the handler on every path. Local errors met while
 * reading a reply are wrapped with a false flag.
 */
package BralaZo;

public final class _BralaZoSessionDelM extends Ice._ObjectDelM implements _BralaZoSessionDel
{
    public void destroy(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        // The request is sent with Normal mode, the caller's context and the observer.
        IceInternal.Outgoing __og = __handler.getOutgoing("destroy", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            __og.writeEmptyParams();
            boolean __ok = __og.invoke();
            // destroy is the only call that checks hasResponse: when no reply arrives, nothing is
            // read.
            if(__og.hasResponse())
            {
                try
                {
                    // destroy declares no user exception, so any that arrives is rethrown as
                    // UnknownUserException carrying its type name.
                    if(!__ok)
                    {
                        try
                        {
                            __og.throwUserException();
                        }
                        catch(Ice.UserException __ex)
                        {
                            throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                        }
                    }
                    __og.readEmptyParams();
                }
                catch(Ice.LocalException __ex)
                {
                    throw new IceInternal.LocalExceptionWrapper(__ex, false);
                }
            }
        }
        finally
        {
            __handler.reclaimOutgoing(__og);
        }
    }

    public String[] getInitialUsers(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("getInitialUsers", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            __og.writeEmptyParams();
            boolean __ok = __og.invoke();
            try
            {
                // getInitialUsers declares no user exception, so a failed reply becomes
                // UnknownUserException.
                if(!__ok)
                {
                    try
                    {
                        __og.throwUserException();
                    }
                    catch(Ice.UserException __ex)
                    {
                        throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                    }
                }
                // Reads the string sequence from the reply body, bracketed by startReadParams and
                // endReadParams.
                IceInternal.BasicStream __is = __og.startReadParams();
                String[] __ret;
                __ret = Ice.StringSeqHelper.read(__is);
                __og.endReadParams();
                return __ret;
            }
            catch(Ice.LocalException __ex)
            {
                throw new IceInternal.LocalExceptionWrapper(__ex, false);
            }
        }
        finally
        {
            __handler.reclaimOutgoing(__og);
        }
    }

    public ChatRoomEvent[] getUpdates(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("getUpdates", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            __og.writeEmptyParams();
            boolean __ok = __og.invoke();
            try
            {
                // getUpdates declares no user exception, so a failed reply becomes
                // UnknownUserException.
                if(!__ok)
                {
                    try
                    {
                        __og.throwUserException();
                    }
                    catch(Ice.UserException __ex)
                    {
                        throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                    }
                }
                IceInternal.BasicStream __is = __og.startReadParams();
                ChatRoomEvent[] __ret;
                __ret = ChatRoomEventSeqHelper.read(__is);
                // Event objects are patched into the array only here; without this call the
                // returned slots could still be empty.
                __is.readPendingObjects();
                __og.endReadParams();
                return __ret;
            }
            catch(Ice.LocalException __ex)
            {
                throw new IceInternal.LocalExceptionWrapper(__ex, false);
            }
        }
        finally
        {
            __handler.reclaimOutgoing(__og);
        }
    }

    public long send(String message, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, Chat.InvalidMessageException
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("send", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            // If writing the message fails, the Outgoing is aborted with that failure before
            // invoke.
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                __os.writeString(message);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            try
            {
                // A failed reply is rethrown as is when it is InvalidMessageException; any other
                // user exception becomes UnknownUserException.
                if(!__ok)
                {
                    try
                    {
                        __og.throwUserException();
                    }
                    catch(Chat.InvalidMessageException __ex)
                    {
                        throw __ex;
                    }
                    catch(Ice.UserException __ex)
                    {
                        throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                    }
                }
                IceInternal.BasicStream __is = __og.startReadParams();
                long __ret;
                // The reply body holds one long, which send returns to its caller.
                __ret = __is.readLong();
                __og.endReadParams();
                return __ret;
            }
            catch(Ice.LocalException __ex)
            {
                throw new IceInternal.LocalExceptionWrapper(__ex, false);
            }
        }
        finally
        {
            // The finally block hands the Outgoing back to the handler on every exit: return, user
            // exception or wrapped local error.
            __handler.reclaimOutgoing(__og);
        }
    }
}
