/*
 * Sends ChatRoomCallback operations to a remote object by marshalling each call into an Outgoing
 * taken from __handler. Each method writes its arguments between startWriteParams and
 * endWriteParams, then calls invoke. If a response is present, it turns a failed reply into an
 * exception or otherwise reads the empty result. User exceptions in a reply surface as
 * Ice.UnknownUserException, and LocalExceptions while reading a reply surface as
 * LocalExceptionWrapper. Every path hands the Outgoing back through reclaimOutgoing in a finally
 * block.
 */
package Chat;

import Models.MessageI;

public final class _ChatRoomCallbackDelM extends Ice._ObjectDelM implements _ChatRoomCallbackDel
{
    /**
     * Writes id with Ice.StringSeqHelper.write; the receiving side must read a string sequence
     * first.
     */
    public void init(String[] id, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        // getOutgoing receives the operation name, Normal mode, the caller's context and the
        // observer; the name "init" is what the receiving side dispatches on.
        IceInternal.Outgoing __og = __handler.getOutgoing("init", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                // Writing uses the default format, and the order of writes here fixes the order in
                // which the receiver reads arguments.
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                Ice.StringSeqHelper.write(__os, id);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                // A LocalException while writing goes to __og.abort instead of leaving directly;
                // invoke runs only if abort returns normally.
                __og.abort(__ex);
            }
            // invoke's boolean drives the branch below: false leads to throwUserException, true to
            // reading the empty result.
            boolean __ok = __og.invoke();
            // When hasResponse is false, no reply is read and the method returns after reclaiming
            // the Outgoing.
            if(__og.hasResponse())
            {
                try
                {
                    if(!__ok)
                    {
                        try
                        {
                            __og.throwUserException();
                        }
                        catch(Ice.UserException __ex)
                        {
                            // Ice.UserException is a checked exception and these methods declare
                            // none, so each one received is rethrown as UnknownUserException with
                            // its ice_name and the original as cause.
                            throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                        }
                    }
                    // Every operation here returns void, so the reply carries no values and
                    // readEmptyParams reads the empty result.
                    __og.readEmptyParams();
                }
                catch(Ice.LocalException __ex)
                {
                    // A LocalException while handling the reply is wrapped in
                    // LocalExceptionWrapper, the checked exception each method declares.
                    throw new IceInternal.LocalExceptionWrapper(__ex, false);
                }
            }
        }
        finally
        {
            __handler.reclaimOutgoing(__og);
        }
    }

    /**
     * Writes roomId as a long, then nick, then content as strings; swapping two writes changes the
     * layout the receiver decodes.
     */
    public void send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("send", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                __os.writeLong(roomId);
                __os.writeString(nick);
                __os.writeString(content);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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

    /**
     * Encodes roomId then nick, the same leading layout as send without content.
     */
    public void join(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("join", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                __os.writeLong(roomId);
                __os.writeString(nick);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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

    /**
     * Same argument layout as join; only the operation name "leave" passed to getOutgoing
     * separates the two on the wire.
     */
    public void leave(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("leave", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                __os.writeLong(roomId);
                __os.writeString(nick);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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

    public void receiveMsg(MessageI message, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("receiveMsg", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                // message must not be null, because its own __write is called on the stream;
                // MessageI decides its encoding.
                message.__write(__os);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                // If __write fails partway with a LocalException, abort receives it as for any
                // other write failure.
                __og.abort(__ex);
            }
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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

    public void receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("receiveMsgs", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                // SEQMsgHelper writes a null array as size 0, so the receiver gets an empty array
                // rather than null; each element must still be non-null.
                SEQMsgHelper.write(__os, messages);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            // Reply handling matches init: only a false result with a response present raises an
            // exception from throwUserException.
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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
            // reclaimOutgoing is reached even when SEQMsgHelper.write throws a
            // NullPointerException for a null element, since that exception is not a
            // LocalException and skips abort.
            __handler.reclaimOutgoing(__og);
        }
    }

    public void receiveHeart(long internalId, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
    {
        IceInternal.Outgoing __og = __handler.getOutgoing("receiveHeart", Ice.OperationMode.Normal, __ctx, __observer);
        try
        {
            try
            {
                IceInternal.BasicStream __os = __og.startWriteParams(Ice.FormatType.DefaultFormat);
                // internalId is the only argument and goes out as one long.
                __os.writeLong(internalId);
                __og.endWriteParams();
            }
            catch(Ice.LocalException __ex)
            {
                __og.abort(__ex);
            }
            // hasResponse gates reply handling here as in the other methods; the observer passed
            // in was already given to getOutgoing.
            boolean __ok = __og.invoke();
            if(__og.hasResponse())
            {
                try
                {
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
}
