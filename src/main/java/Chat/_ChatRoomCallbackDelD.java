/*
 * Runs ChatRoomCallback operations on a servant in the same process, calling it directly instead
 * of marshalling arguments. Each method fills a fresh Current with its operation name, Normal mode
 * and the caller's context. It then wraps the servant call in an anonymous Direct and dispatches
 * it through the servant's __collocDispatch, which calls back into run. The Direct is destroyed
 * after every dispatch. A SystemException propagates unchanged; any other Throwable, including a
 * user exception raised again after dispatch, is passed to LocalExceptionWrapper.throwWrapper.
 */
package Chat;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.Instrumentation.InvocationObserver;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.SystemException;
import Ice._ObjectDelD;

import IceInternal.Direct;
import IceInternal.LocalExceptionWrapper;

import Models.MessageI;

public final class _ChatRoomCallbackDelD extends _ObjectDelD implements _ChatRoomCallbackDel
{
    /**
     * Hands the servant's init the caller's own id array, so anything the servant changes in it is
     * visible to the caller; no copy is made here.
     */
    public void init(final String[] id, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        // __initCurrent puts the operation name, mode and context into __current, which the
        // servant receives and which OperationNotExistException reads below.
        __initCurrent(__current, "init", OperationMode.Normal, __ctx);
        try
        {
            // The anonymous Direct captures id and __current, which Java requires to be final or
            // effectively final.
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    // A servant that is not a ChatRoomCallback makes the call fail with
                    // OperationNotExistException, built from __current's id, facet and operation
                    // name.
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.init(id, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                // __collocDispatch runs run on the servant; a DispatchUserException status means a
                // user exception came out of it, and throwUserException raises it here so the
                // catch blocks below handle it.
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                // destroy sits in finally so the Direct is released whether dispatch returned or
                // threw.
                __direct.destroy();
            }
            // Checked only with JVM assertions enabled; by this point the status is expected to be
            // DispatchOK.
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            // Everything else, such as the user exception raised above or an error from the
            // servant, goes to throwWrapper; this method declares only LocalExceptionWrapper as a
            // checked exception.
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * Same collocated path as init; roomId, nick and content are captured as finals and reach the
     * servant's send unchanged, with no encoding step between them.
     */
    public void send(final long roomId, final String nick, final String content, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        // The name "send" given to __initCurrent is the operation that OperationNotExistException
        // reports if the servant is of the wrong type.
        __initCurrent(__current, "send", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.send(roomId, nick, content, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * Runs join on the servant under the operation name "join"; apart from that name and the
     * argument list it matches send.
     */
    public void join(final long roomId, final String nick, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "join", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    // The type check repeats in each method because run receives a plain
                    // Ice.Object.
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.join(roomId, nick, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * Mirrors join, but run calls the servant's leave and __current carries the name "leave".
     */
    public void leave(final long roomId, final String nick, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "leave", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.leave(roomId, nick, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * The servant receives the caller's own MessageI object; since no __write and __read round
     * trip happens, any change the servant makes to it is shared with the caller.
     */
    public void receiveMsg(final MessageI message, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "receiveMsg", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.receiveMsg(message, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * messages goes to the servant as given, so a null array arrives as null; on the marshalled
     * path SEQMsgHelper writes null as size 0 and the far side reads an empty array.
     */
    public void receiveMsgs(final MessageI[] messages, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "receiveMsgs", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.receiveMsgs(messages, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                // Status handling matches init: only DispatchUserException triggers a rethrow, and
                // destroy still runs afterwards.
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * Passes the single long internalId to the servant's receiveHeart; being a primitive, its
     * value is copied into the anonymous Direct when captured.
     */
    public void receiveHeart(final long internalId, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "receiveHeart", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatRoomCallback))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatRoomCallback __servant = (ChatRoomCallback)__obj;
                    __servant.receiveHeart(internalId, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }
}
