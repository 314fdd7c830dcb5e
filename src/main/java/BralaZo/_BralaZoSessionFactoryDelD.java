/*
 * Runs create in the same process as a factory servant, with no marshaling. The name and password
 * go straight to the servant inside a Direct, and the session proxy comes back through a holder. A
 * CannotCreateSessionException stored by run is rethrown unchanged. Ice system exceptions pass
 * through, and any other Throwable is handed to LocalExceptionWrapper.
 */
package BralaZo;

import Ice.Current;
import Ice.DispatchStatus;
import Ice.Instrumentation.InvocationObserver;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.SystemException;
import Ice.UserException;
import Ice._ObjectDelD;

import IceInternal.Direct;
import IceInternal.LocalExceptionWrapper;

public final class _BralaZoSessionFactoryDelD extends _ObjectDelD implements _BralaZoSessionFactoryDel
{
    public BralaZoSessionPrx create(final String name, final String password, java.util.Map<String, String> __ctx, InvocationObserver __observer) throws LocalExceptionWrapper, CannotCreateSessionException
    {
        final Current __current = new Current();
        // Records the operation name, Normal mode and context for the servant's Current.
        __initCurrent(__current, "create", OperationMode.Normal, __ctx);
        // The anonymous Direct cannot assign a local, so run stores the new session proxy in this
        // holder.
        final BralaZoSessionPrxHolder __result = new BralaZoSessionPrxHolder();
        try
        {
            final Direct __direct = new Direct(__current)
            {
                public DispatchStatus run(Ice.Object __obj)
                {
                    // A servant that is not a factory does not implement create, so the call fails
                    // as OperationNotExistException.
                    if(__obj != null && !(__obj instanceof BralaZoSessionFactory))
                    {
                        throw new OperationNotExistException(__current.id, __current.facet, __current.operation);
                    }
                    BralaZoSessionFactory __servant = (BralaZoSessionFactory)__obj;
                    // A user exception from create is stored on the Direct and signalled by
                    // status, so it is not thrown out of run.
                    try
                    {
                        __result.value = __servant.create(name, password, __current);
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
                // A DispatchUserException status makes throwUserException rethrow the stored
                // exception; the finally block then releases the Direct.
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
        catch(CannotCreateSessionException ex)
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
