/*
 * Interface with one method per ChatRoomCallback remote operation, each taking the operation's
 * arguments plus an explicit request context and an Ice.Instrumentation.InvocationObserver, and
 * none returning a value. Unlike ChatRoomCallbackPrx it has no overloads or asynchronous forms, so
 * every call names both a context and an observer.
 */
package Chat;

import Models.MessageI;

public interface _ChatRoomCallbackDel extends Ice._ObjectDel
{
    /**
     * Every method here declares IceInternal.LocalExceptionWrapper, so a local failure reaches the
     * caller in that wrapper.
     */
    void init(String[] id, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void send(long roomId, String nick, String content, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void join(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void leave(long roomId, String nick, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void receiveMsg(MessageI message, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void receiveHeart(long internalId, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;
}
