/*
 * Contract shared by the remote and the in-process session delegates. Each call takes the request
 * context and an invocation observer. LocalExceptionWrapper reports local failures to the calling
 * proxy, and send can also fail with Chat.InvalidMessageException.
 */
package BralaZo;

public interface _BralaZoSessionDel extends Ice._ObjectDel
{
    void destroy(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    String[] getInitialUsers(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    ChatRoomEvent[] getUpdates(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    long send(String message, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, Chat.InvalidMessageException
        ;
}
