/*
 * Client-side proxy for a remote ChatRoomCallback object. Every operation has the same shape: a
 * blocking call, the same call with a per-request context map, six begin_ overloads that start it
 * asynchronously, and an end_ method that completes it. A begin_ call returns an Ice.AsyncResult
 * that must later go to the matching end_ method, or be completed through the typed
 * Callback_ChatRoomCallback_* object or generic Ice.Callback given to begin_. All operations
 * return void, and their typed callbacks all extend Ice.OnewayCallback, which delivers no value.
 */
package Chat;

import Models.MessageI;

public interface ChatRoomCallbackPrx extends Ice.ObjectPrx
{
    /**
     * Blocking form: it returns once Ice has finished the invocation, and Ice failures surface as
     * exceptions from this call.
     */
    public void init(String[] id)
        ;
    /**
     * The __ctx map is sent as the request context for this one call only.
     */
    public void init(String[] id, java.util.Map<String, String> __ctx)
        ;

    /**
     * Starts init without waiting; the returned AsyncResult is the handle end_init needs to finish
     * it.
     */
    public Ice.AsyncResult begin_init(String[] id);
    public Ice.AsyncResult begin_init(String[] id, java.util.Map<String, String> __ctx);
    /**
     * With a Callback_ChatRoomCallback_init, Ice reports completion or failure through that object
     * instead of the caller calling end_init.
     */
    public Ice.AsyncResult begin_init(String[] id,
                                      Callback_ChatRoomCallback_init __cb);
    public Ice.AsyncResult begin_init(String[] id,
                                      java.util.Map<String, String> __ctx,
                                      Callback_ChatRoomCallback_init __cb);
    /**
     * The generic Ice.Callback form hands back the raw AsyncResult, so that callback must itself
     * call end_init to learn the outcome.
     */
    public Ice.AsyncResult begin_init(String[] id,
                                      Ice.Callback __cb);
    public Ice.AsyncResult begin_init(String[] id,
                                      java.util.Map<String, String> __ctx,
                                      Ice.Callback __cb);

    /**
     * Completes a call started by begin_init and throws whatever failure it met; it returns
     * nothing because init has no result.
     */
    public void end_init(Ice.AsyncResult __result);

    /**
     * Sends a room id, a nick and the content text in one request, following the same blocking,
     * context, begin_ and end_ pattern as init.
     */
    public void send(long roomId, String nick, String content)
        ;
    public void send(long roomId, String nick, String content, java.util.Map<String, String> __ctx)
        ;

    /**
     * Each begin_send overload takes the three arguments first, then an optional context, then an
     * optional callback, mirroring the blocking overloads.
     */
    public Ice.AsyncResult begin_send(long roomId, String nick, String content);
    public Ice.AsyncResult begin_send(long roomId, String nick, String content, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_send(long roomId, String nick, String content,
                                      Callback_ChatRoomCallback_send __cb);
    public Ice.AsyncResult begin_send(long roomId, String nick, String content,
                                      java.util.Map<String, String> __ctx,
                                      Callback_ChatRoomCallback_send __cb);
    public Ice.AsyncResult begin_send(long roomId, String nick, String content,
                                      Ice.Callback __cb);
    public Ice.AsyncResult begin_send(long roomId, String nick, String content,
                                      java.util.Map<String, String> __ctx,
                                      Ice.Callback __cb);

    /**
     * Finishes a begin_send call; only failure can come out of it.
     */
    public void end_send(Ice.AsyncResult __result);

    /**
     * Takes a room id and a nick, the same argument pair that leave takes below.
     */
    public void join(long roomId, String nick)
        ;
    public void join(long roomId, String nick, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_join(long roomId, String nick);
    public Ice.AsyncResult begin_join(long roomId, String nick, java.util.Map<String, String> __ctx);
    /**
     * Callback_ChatRoomCallback_join receives no value, so it only learns that join finished or
     * failed.
     */
    public Ice.AsyncResult begin_join(long roomId, String nick,
                                      Callback_ChatRoomCallback_join __cb);
    public Ice.AsyncResult begin_join(long roomId, String nick,
                                      java.util.Map<String, String> __ctx,
                                      Callback_ChatRoomCallback_join __cb);
    public Ice.AsyncResult begin_join(long roomId, String nick,
                                      Ice.Callback __cb);
    public Ice.AsyncResult begin_join(long roomId, String nick,
                                      java.util.Map<String, String> __ctx,
                                      Ice.Callback __cb);

    public void end_join(Ice.AsyncResult __result);

    /**
     * Takes a room id and a nick, with the same overload set as join.
     */
    public void leave(long roomId, String nick)
        ;
    public void leave(long roomId, String nick, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_leave(long roomId, String nick);
    public Ice.AsyncResult begin_leave(long roomId, String nick, java.util.Map<String, String> __ctx);
    /**
     * Callback_ChatRoomCallback_leave is the typed form; it too learns only of completion or
     * failure.
     */
    public Ice.AsyncResult begin_leave(long roomId, String nick,
                                       Callback_ChatRoomCallback_leave __cb);
    public Ice.AsyncResult begin_leave(long roomId, String nick,
                                       java.util.Map<String, String> __ctx,
                                       Callback_ChatRoomCallback_leave __cb);
    public Ice.AsyncResult begin_leave(long roomId, String nick,
                                       Ice.Callback __cb);
    public Ice.AsyncResult begin_leave(long roomId, String nick,
                                       java.util.Map<String, String> __ctx,
                                       Ice.Callback __cb);

    /**
     * Finishes a begin_leave call and throws any failure it met.
     */
    public void end_leave(Ice.AsyncResult __result);

    /**
     * Passes a single MessageI to the remote object.
     */
    public void receiveMsg(MessageI message)
        ;
    public void receiveMsg(MessageI message, java.util.Map<String, String> __ctx)
        ;

    /**
     * Starts receiveMsg asynchronously; end_receiveMsg or a callback completes it.
     */
    public Ice.AsyncResult begin_receiveMsg(MessageI message);
    public Ice.AsyncResult begin_receiveMsg(MessageI message, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_receiveMsg(MessageI message,
                                            Callback_ChatRoomCallback_receiveMsg __cb);
    public Ice.AsyncResult begin_receiveMsg(MessageI message,
                                            java.util.Map<String, String> __ctx,
                                            Callback_ChatRoomCallback_receiveMsg __cb);
    public Ice.AsyncResult begin_receiveMsg(MessageI message,
                                            Ice.Callback __cb);
    public Ice.AsyncResult begin_receiveMsg(MessageI message,
                                            java.util.Map<String, String> __ctx,
                                            Ice.Callback __cb);

    public void end_receiveMsg(Ice.AsyncResult __result);

    /**
     * Passes an array of MessageI in one request, instead of one receiveMsg call per message.
     */
    public void receiveMsgs(MessageI[] messages)
        ;
    public void receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx)
        ;

    /**
     * Starts receiveMsgs asynchronously; the whole array travels as one invocation.
     */
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages);
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages,
                                             Callback_ChatRoomCallback_receiveMsgs __cb);
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages,
                                             java.util.Map<String, String> __ctx,
                                             Callback_ChatRoomCallback_receiveMsgs __cb);
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages,
                                             Ice.Callback __cb);
    public Ice.AsyncResult begin_receiveMsgs(MessageI[] messages,
                                             java.util.Map<String, String> __ctx,
                                             Ice.Callback __cb);

    public void end_receiveMsgs(Ice.AsyncResult __result);

    /**
     * Passes a single long internalId as the only argument.
     */
    public void receiveHeart(long internalId)
        ;
    public void receiveHeart(long internalId, java.util.Map<String, String> __ctx)
        ;

    public Ice.AsyncResult begin_receiveHeart(long internalId);
    public Ice.AsyncResult begin_receiveHeart(long internalId, java.util.Map<String, String> __ctx);
    /**
     * Callback_ChatRoomCallback_receiveHeart is the typed completion object for this call.
     */
    public Ice.AsyncResult begin_receiveHeart(long internalId,
                                              Callback_ChatRoomCallback_receiveHeart __cb);
    public Ice.AsyncResult begin_receiveHeart(long internalId,
                                              java.util.Map<String, String> __ctx,
                                              Callback_ChatRoomCallback_receiveHeart __cb);
    public Ice.AsyncResult begin_receiveHeart(long internalId,
                                              Ice.Callback __cb);
    public Ice.AsyncResult begin_receiveHeart(long internalId,
                                              java.util.Map<String, String> __ctx,
                                              Ice.Callback __cb);

    /**
     * Finishes a begin_receiveHeart call and throws any failure it met.
     */
    public void end_receiveHeart(Ice.AsyncResult __result);
}
