/*
 * Declares the client-side invocation layer for ChatSession, extending Glacier2._SessionDel, whose
 * destroy _ChatSessionDelM also implements. Each operation takes the request context map and an
 * invocation observer alongside its own arguments. Every method may throw
 * IceInternal.LocalExceptionWrapper when a local failure occurs while a reply is being handled.
 * sendMsg and send additionally let the server's InvalidMessageException reach the caller.
 */
package Chat;

import Models.MessageI;

public interface _ChatSessionDel extends Glacier2._SessionDel
{
    /**
     * The long result is whatever the server writes back for the message.
     */
    long sendMsg(MessageI message, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, InvalidMessageException
        ;

    long send(String content, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper, InvalidMessageException
        ;

    /**
     * Passes a proxy to the caller's own ChatRoomCallback object, which _ChatSessionDisp hands to
     * the servant.
     */
    void setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    long sendHeart(String heart, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void checkMsg(String msgID, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    void checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    /**
     * Returns the string sequence decoded from the reply.
     */
    String[] getOnline400(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;

    String getRandomOnline400(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper
        ;
}
