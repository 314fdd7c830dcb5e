/*
 * Runs each ChatSession operation as an in-process call on a local servant instead of sending a
 * request. Each method builds an Ice Current carrying the operation name, Normal mode and the
 * caller's context, wraps the servant call in an anonymous Direct, and has the servant dispatch
 * that Direct. Results pass out of the inner class through holder objects, because the anonymous
 * class can only capture final locals. User exceptions raised by send and sendMsg are stored on
 * the Direct and thrown again after dispatch; SystemException passes through unchanged, and any
 * other throwable goes to LocalExceptionWrapper.throwWrapper.
 */
package Chat;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.Instrumentation.InvocationObserver;
import Ice.LongHolder;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.StringHolder;
import Ice.SystemException;
import Ice.UserException;
import Ice._ObjectDelD;

import IceInternal.Direct;
import IceInternal.LocalExceptionWrapper;

import Models.MessageI;

/**
 * Implements _ChatSessionDel on top of _ObjectDelD, which supplies __initCurrent. Every method
 * takes an InvocationObserver, but none of them reads it.
 */
public final class _ChatSessionDelD extends _ObjectDelD implements _ChatSessionDel
{
    /**
     * Shows the pattern that every method below repeats: prepare the Current, define run,
     * dispatch, check the status, destroy the Direct in finally, then sort the exceptions.
     */
    public void checkMsg(final String msgID, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        // A new Current is made for each call, so concurrent calls on the same delegate never
        // share dispatch state.
        final Current __current = new Current();
        // After __initCurrent, the Current's id, facet and operation are the values that the
        // OperationNotExistException in run reports.
        __initCurrent(__current, "checkMsg", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    // Guards the cast on the next line. A non-null object that is not a
                    // ChatSession is rejected as an unknown operation rather than failing with
                    // ClassCastException.
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    __servant.checkMsg(msgID, __current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                // __collocDispatch on the servant calls back into run above, on the caller's
                // thread, and returns the status that run produced.
                __status = __direct.getServant().__collocDispatch(__direct);
                // run in this method only returns DispatchOK, since it catches no UserException.
                // The branch does real work only in send and sendMsg, where run can report
                // DispatchUserException.
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                // destroy sits in finally so the Direct is released even when run or
                // __collocDispatch throws.
                __direct.destroy();
            }
            // This check runs only when assertions are enabled with -ea. Otherwise an unexpected
            // status is ignored and the call returns normally.
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            // SystemException must be caught before Throwable. Without this clause the catch-all
            // below would hand it to throwWrapper instead of letting it reach the caller
            // unchanged.
            throw ex;
        }
        catch(Throwable ex)
        {
            // Any remaining throwable, including a RuntimeException thrown by the servant, is
            // passed to throwWrapper, matching the LocalExceptionWrapper declared in the method's
            // throws clause.
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    /**
     * Same flow as checkMsg. The msgIDs array reference goes to the servant as it is, so the
     * servant and the caller see the same array object.
     */
    public void checkMsgs(final String[] msgIDs, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "checkMsgs", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    __servant.checkMsgs(msgIDs, __current);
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
     * Returns the servant's String[] through a SEQ400IdsHolder. run writes holder.value, and it is
     * read back after dispatch.
     */
    public String[] getOnline400(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "getOnline400", OperationMode.Normal, __ctx);
        // The holder is created before the try so it is still in scope for the return after the
        // catch blocks.
        final SEQ400IdsHolder __result = new SEQ400IdsHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    __result.value = __servant.getOnline400(__current);
                    return DispatchStatus.DispatchOK;
                }
            };
            try
            {
                DispatchStatus __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
                // The status assertion sits inside the try here, not after it. It runs before
                // destroy, but the outcome is the same.
                assert(__status == DispatchStatus.DispatchOK);
            }
            finally
            {
                __direct.destroy();
            }
            // Returns whatever run stored. If the servant returned null, the caller gets null.
            return __result.value;
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }

        // throwWrapper always throws; this only satisfies the compiler
        return __result.value;
    }

    /**
     * Same flow as getOnline400, but the single string result is carried in a StringHolder.
     */
    public String getRandomOnline400(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "getRandomOnline400", OperationMode.Normal, __ctx);
        final StringHolder __result = new StringHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    __result.value = __servant.getRandomOnline400(__current);
                    return DispatchStatus.DispatchOK;
                }
            };
            try
            {
                DispatchStatus __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
                assert(__status == DispatchStatus.DispatchOK);
            }
            finally
            {
                __direct.destroy();
            }
            return __result.value;
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }

        // throwWrapper always throws; this only satisfies the compiler
        return __result.value;
    }

    /**
     * Unlike the void operations, run here catches UserException. A declared
     * InvalidMessageException raised by the servant therefore travels back as a status, not as a
     * thrown exception through __collocDispatch.
     */
    public long send(final String content, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper, InvalidMessageException
    {
        final Current __current = new Current();
        __initCurrent(__current, "send", OperationMode.Normal, __ctx);
        final LongHolder __result = new LongHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    try
                    {
                        // If send throws, __result.value keeps its initial value. It is never
                        // returned in that case, because the exception path leaves the method
                        // first.
                        __result.value = __servant.send(content, __current);
                        return DispatchStatus.DispatchOK;
                    }
                    catch(UserException __ex)
                    {
                        // setUserException keeps the exception on the Direct, and returning
                        // DispatchUserException tells the code after dispatch to raise it again.
                        setUserException(__ex);
                        return DispatchStatus.DispatchUserException;
                    }
                }
            };
            DispatchStatus __status;
            try
            {
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    // Rethrows the stored user exception outside the dispatch. destroy still runs
                    // in the finally, and the exception then reaches the catch clauses below.
                    __direct.throwUserException();
                }
            }
            finally
            {
                __direct.destroy();
            }
            // Reached only when no user exception was thrown above, so in normal flow the status
            // here is DispatchOK.
            assert(__status == DispatchStatus.DispatchOK);
            return __result.value;
        }
        catch(InvalidMessageException ex)
        {
            throw ex;
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }

        // throwWrapper always throws; this only satisfies the compiler
        return __result.value;
    }

    /**
     * Long result via LongHolder. No user exception is declared for this operation, so run does
     * not catch UserException.
     */
    public long sendHeart(final String heart, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "sendHeart", OperationMode.Normal, __ctx);
        final LongHolder __result = new LongHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    __result.value = __servant.sendHeart(heart, __current);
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
            return __result.value;
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }

        // throwWrapper always throws; this only satisfies the compiler
        return __result.value;
    }

    /**
     * Same structure as send, with a MessageI argument in place of a string.
     * InvalidMessageException is again the only user exception passed straight to the caller.
     */
    public long sendMsg(final MessageI message, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper, InvalidMessageException
    {
        final Current __current = new Current();
        __initCurrent(__current, "sendMsg", OperationMode.Normal, __ctx);
        final LongHolder __result = new LongHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    try
                    {
                        // The message object reference goes to the servant as it is. The long the
                        // servant returns is what sendMsg returns.
                        __result.value = __servant.sendMsg(message, __current);
                        return DispatchStatus.DispatchOK;
                    }
                    catch(UserException __ex)
                    {
                        // Records the user exception for throwUserException after dispatch,
                        // exactly as in send.
                        setUserException(__ex);
                        return DispatchStatus.DispatchUserException;
                    }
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
            return __result.value;
        }
        catch(InvalidMessageException ex)
        {
            // Must come before SystemException and Throwable so the declared exception is rethrown
            // rather than handed to throwWrapper.
            throw ex;
        }
        catch(SystemException ex)
        {
            throw ex;
        }
        catch(Throwable ex)
        {
            LocalExceptionWrapper.throwWrapper(ex);
        }

        // throwWrapper always throws; this only satisfies the compiler
        return __result.value;
    }

    /**
     * The roomCallback proxy reaches the servant unchanged. Nothing comes back, so no holder is
     * needed.
     */
    public void setCallback(final ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "setCallback", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    // The servant receives the same Current that __initCurrent prepared, so it
                    // sees the caller's context map.
                    __servant.setCallback(roomCallback, __current);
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
     * Runs the servant's destroy operation. It is separate from __direct.destroy() in the finally
     * below, which only releases this call's Direct.
     */
    public void destroy(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "destroy", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof ChatSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    ChatSession __servant = (ChatSession)__obj;
                    // If the servant's destroy throws, the finally still destroys the Direct, and
                    // the exception is then sorted by the catch clauses as usual.
                    __servant.destroy(__current);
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
            // As in the other void operations, run here can only return DispatchOK or throw, so
            // this assertion holds whenever the method returns normally.
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            // SystemException raised while destroying the session reaches the caller unwrapped.
            throw ex;
        }
        catch(Throwable ex)
        {
            // Other failures from the servant's destroy are passed to throwWrapper, like
            // everywhere else in the class.
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }
}
