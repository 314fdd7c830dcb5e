/*
 * Runs session calls in the same process as the servant, with no marshaling. Each method follows
 * one pattern: it fills an Ice.Current, wraps the servant call in a Direct, dispatches that
 * through the servant's __collocDispatch, then destroys the Direct. Results leave the anonymous
 * class through holder objects. A user exception comes back as a DispatchUserException status and
 * is rethrown. Ice system exceptions pass through unchanged, and any other Throwable is handed to
 * LocalExceptionWrapper.
 */
package BralaZo;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.Instrumentation.InvocationObserver;
import Ice.LongHolder;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.StringSeqHolder;
import Ice.SystemException;
import Ice.UserException;
import Ice._ObjectDelD;

import IceInternal.Direct;
import IceInternal.LocalExceptionWrapper;

public final class _BralaZoSessionDelD extends _ObjectDelD implements _BralaZoSessionDel
{
    public void destroy(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        // Records the operation name, Normal mode and context, so the servant sees a Current much
        // like a remote call would give it.
        __initCurrent(__current, "destroy", OperationMode.Normal, __ctx);
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    // A servant of some other type does not implement this operation, so the call
                    // fails as OperationNotExistException.
                    if(__obj != null && !(__obj instanceof BralaZoSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    BralaZoSession __servant = (BralaZoSession)__obj;
                    __servant.destroy(__current);
                    return DispatchStatus.DispatchOK;
                }
            };
            DispatchStatus __status;
            try
            {
                // The returned status tells whether the servant stored a user exception;
                // throwUserException rethrows it.
                __status = __direct.getServant().__collocDispatch(__direct);
                if(__status == DispatchStatus.DispatchUserException)
                {
                    __direct.throwUserException();
                }
            }
            finally
            {
                // The finally block releases the Direct even when dispatch or the rethrow throws.
                __direct.destroy();
            }
            // Only DispatchOK can reach here, since a user-exception status has already thrown.
            assert(__status == DispatchStatus.DispatchOK);
        }
        catch(SystemException ex)
        {
            // Ice system exceptions keep their type; they must be caught before the catch-all so
            // they are not wrapped.
            throw ex;
        }
        catch(Throwable ex)
        {
            // Any other failure, such as a user exception destroy does not declare, goes through
            // throwWrapper.
            LocalExceptionWrapper.throwWrapper(ex);
        }
    }

    public String[] getInitialUsers(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "getInitialUsers", OperationMode.Normal, __ctx);
        // The anonymous Direct cannot assign a local of this method, so run stores the servant's
        // array in this holder.
        final StringSeqHolder __result = new StringSeqHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof BralaZoSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    BralaZoSession __servant = (BralaZoSession)__obj;
                    __result.value = __servant.getInitialUsers(__current);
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
            // The array the servant returned, taken from the holder after a DispatchOK status.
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

        // Java requires a return after the catch blocks; it yields whatever the holder holds.
        return __result.value;
    }

    public ChatRoomEvent[] getUpdates(java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper
    {
        final Current __current = new Current();
        __initCurrent(__current, "getUpdates", OperationMode.Normal, __ctx);
        // The holder carries the event array out of run, as in getInitialUsers.
        final ChatRoomEventSeqHolder __result = new ChatRoomEventSeqHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof BralaZoSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    BralaZoSession __servant = (BralaZoSession)__obj;
                    __result.value = __servant.getUpdates(__current);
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
            // The event array the servant returned, taken from the holder after a DispatchOK
            // status.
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

        // Java requires a return after the catch blocks; it yields whatever the holder holds.
        return __result.value;
    }

    public long send(final String message, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper, Chat.InvalidMessageException
    {
        final Current __current = new Current();
        __initCurrent(__current, "send", OperationMode.Normal, __ctx);
        // LongHolder carries the long returned by send out of run.
        final LongHolder __result = new LongHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    if(__obj != null && !(__obj instanceof BralaZoSession))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    BralaZoSession __servant = (BralaZoSession)__obj;
                    // Unlike the other session calls, send can fail with a user exception. The
                    // exception is stored on the Direct and reported as a DispatchUserException
                    // status, not thrown out of run.
                    try
                    {
                        __result.value = __servant.send(message, __current);
                        return DispatchStatus.DispatchOK;
                    }
                    catch(UserException __ex)
                    {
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
            // The long the servant returned, taken from the holder after a DispatchOK status.
            return __result.value;
        }
        catch(Chat.InvalidMessageException ex)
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

        // Java requires a return after the catch blocks; it yields whatever the holder holds.
        return __result.value;
    }
}
