/*
 * Client-side proxy for a chat session; it extends Glacier2.SessionPrx, so it also carries the
 * Glacier2 session operations. Each operation offers a blocking call, the same call with a
 * per-request context map, six begin_ overloads returning an Ice.AsyncResult, and an end_ method
 * that turns that result into the return value or failure. Operations with results, such as
 * sendHeart and getOnline400, use Callback_ChatSession_* classes that call end_ and pass the value
 * to response, while the void ones use one-way callbacks.
 */
package Chat;

import Models.MessageI;

public interface ChatSessionPrx extends Glacier2.SessionPrx
{
    /**
     * Sends a MessageI and returns a long; a rejected message surfaces as the checked
     * InvalidMessageException, whose reason string travels with it.
     */
    public long sendMsg(MessageI message)
        throws InvalidMessageException;
    public long sendMsg(MessageI message, java.util.Map<String, String> __ctx)
        throws InvalidMessageException;

    /**
     * No begin_sendMsg overload can throw InvalidMessageException; that failure is held in the
     * AsyncResult and raised only by end_sendMsg.
     */
    public Ice.AsyncResult begin_sendMsg(MessageI message);
    public Ice.AsyncResult begin_sendMsg(MessageI message, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_sendMsg(MessageI message,
                                         Callback_ChatSession_sendMsg __cb);
    public Ice.AsyncResult begin_sendMsg(MessageI message,
                                         java.util.Map<String, String> __ctx,
                                         Callback_ChatSession_sendMsg __cb);
    public Ice.AsyncResult begin_sendMsg(MessageI message,
                                         Ice.Callback __cb);
    public Ice.AsyncResult begin_sendMsg(MessageI message,
                                         java.util.Map<String, String> __ctx,
                                         Ice.Callback __cb);

    /**
     * Returns the same long the blocking sendMsg would, or throws the same
     * InvalidMessageException.
     */
    public long end_sendMsg(Ice.AsyncResult __result)
        throws InvalidMessageException;

    /**
     * Sends plain content text instead of a MessageI, with the same long result and the same
     * checked failure as sendMsg.
     */
    public long send(String content)
        throws InvalidMessageException;
    public long send(String content, java.util.Map<String, String> __ctx)
        throws InvalidMessageException;

    public Ice.AsyncResult begin_send(String content);
    public Ice.AsyncResult begin_send(String content, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_send(String content,
                                      Callback_ChatSession_send __cb);
    public Ice.AsyncResult begin_send(String content,
                                      java.util.Map<String, String> __ctx,
                                      Callback_ChatSession_send __cb);
    public Ice.AsyncResult begin_send(String content,
                                      Ice.Callback __cb);
    public Ice.AsyncResult begin_send(String content,
                                      java.util.Map<String, String> __ctx,
                                      Ice.Callback __cb);

    /**
     * Completes begin_send; InvalidMessageException appears here, never from begin_send.
     */
    public long end_send(Ice.AsyncResult __result)
        throws InvalidMessageException;

    /**
     * Gives the session a proxy to a ChatRoomCallback object, on which the other side can then
     * call the ChatRoomCallbackPrx operations; nothing is returned.
     */
    public void setCallback(ChatRoomCallbackPrx roomCallback)
        ;
    public void setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback);
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback, java.util.Map<String, String> __ctx);
    /**
     * Callback_ChatSession_setCallback extends Ice.OnewayCallback, so asynchronous completion
     * carries no value.
     */
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback,
                                             Callback_ChatSession_setCallback __cb);
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback,
                                             java.util.Map<String, String> __ctx,
                                             Callback_ChatSession_setCallback __cb);
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback,
                                             Ice.Callback __cb);
    public Ice.AsyncResult begin_setCallback(ChatRoomCallbackPrx roomCallback,
                                             java.util.Map<String, String> __ctx,
                                             Ice.Callback __cb);

    public void end_setCallback(Ice.AsyncResult __result);

    /**
     * Sends a heart string and returns a long; unlike sendMsg it declares no checked exception, so
     * only Ice runtime failures can end it.
     */
    public long sendHeart(String heart)
        ;
    public long sendHeart(String heart, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_sendHeart(String heart);
    public Ice.AsyncResult begin_sendHeart(String heart, java.util.Map<String, String> __ctx);
    /**
     * Callback_ChatSession_sendHeart calls end_sendHeart on completion and passes the long to its
     * response method.
     */
    public Ice.AsyncResult begin_sendHeart(String heart,
                                           Callback_ChatSession_sendHeart __cb);
    public Ice.AsyncResult begin_sendHeart(String heart,
                                           java.util.Map<String, String> __ctx,
                                           Callback_ChatSession_sendHeart __cb);
    public Ice.AsyncResult begin_sendHeart(String heart,
                                           Ice.Callback __cb);
    public Ice.AsyncResult begin_sendHeart(String heart,
                                           java.util.Map<String, String> __ctx,
                                           Ice.Callback __cb);

    public long end_sendHeart(Ice.AsyncResult __result);

    /**
     * Sends one message id string; checkMsgs below takes an array so several ids go in one
     * request.
     */
    public void checkMsg(String msgID)
        ;
    public void checkMsg(String msgID, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_checkMsg(String msgID);
    public Ice.AsyncResult begin_checkMsg(String msgID, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_checkMsg(String msgID,
                                          Callback_ChatSession_checkMsg __cb);
    public Ice.AsyncResult begin_checkMsg(String msgID,
                                          java.util.Map<String, String> __ctx,
                                          Callback_ChatSession_checkMsg __cb);
    public Ice.AsyncResult begin_checkMsg(String msgID,
                                          Ice.Callback __cb);
    public Ice.AsyncResult begin_checkMsg(String msgID,
                                          java.util.Map<String, String> __ctx,
                                          Ice.Callback __cb);

    public void end_checkMsg(Ice.AsyncResult __result);

    /**
     * Sends an array of message ids in one request and returns nothing.
     */
    public void checkMsgs(String[] msgIDs)
        ;
    public void checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs);
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs,
                                           Callback_ChatSession_checkMsgs __cb);
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs,
                                           java.util.Map<String, String> __ctx,
                                           Callback_ChatSession_checkMsgs __cb);
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs,
                                           Ice.Callback __cb);
    public Ice.AsyncResult begin_checkMsgs(String[] msgIDs,
                                           java.util.Map<String, String> __ctx,
                                           Ice.Callback __cb);

    public void end_checkMsgs(Ice.AsyncResult __result);

    /**
     * Takes no arguments and returns an array of strings; the blocking forms, end_getOnline400 and
     * Callback_ChatSession_getOnline400 are the ways to obtain it.
     */
    public String[] getOnline400()
        ;
    public String[] getOnline400(java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_getOnline400();
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx);
    /**
     * With no arguments to pass, the overloads differ only in context and callback.
     */
    public Ice.AsyncResult begin_getOnline400(Callback_ChatSession_getOnline400 __cb);
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx,
                                              Callback_ChatSession_getOnline400 __cb);
    public Ice.AsyncResult begin_getOnline400(Ice.Callback __cb);
    public Ice.AsyncResult begin_getOnline400(java.util.Map<String, String> __ctx,
                                              Ice.Callback __cb);

    public String[] end_getOnline400(Ice.AsyncResult __result);

    /**
     * Returns a single string rather than an array; Callback_ChatSession_getRandomOnline400
     * delivers it asynchronously.
     */
    public String getRandomOnline400()
        ;
    public String getRandomOnline400(java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_getRandomOnline400();
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_getRandomOnline400(Callback_ChatSession_getRandomOnline400 __cb);
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx,
                                                    Callback_ChatSession_getRandomOnline400 __cb);
    public Ice.AsyncResult begin_getRandomOnline400(Ice.Callback __cb);
    public Ice.AsyncResult begin_getRandomOnline400(java.util.Map<String, String> __ctx,
                                                    Ice.Callback __cb);

    /**
     * Yields the string from a begin_getRandomOnline400 call, or throws the failure it met.
     */
    public String end_getRandomOnline400(Ice.AsyncResult __result);
}
