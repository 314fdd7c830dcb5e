/*
 * Per-call contract for factory delegates: create takes a name, a password, the request context
 * and an observer.
 */
package BralaZo;

public interface _BralaZoSessionFactoryDel extends Ice._ObjectDel
{
    BralaZoSessionPrx create(String name, String password, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, CannotCreateSessionException
        ;
}
