/*
 * Client-side interface of a remote chat session with four operations: destroy, getInitialUsers
 * returning a String array, getUpdates returning an array of ChatRoomEvent, and send, which takes
 * a message and returns a long. Each operation comes as a blocking call and as the same call with
 * a request context map. Each also has six begin_ overloads that pair an optional context with
 * either a generic Ice.Callback or an operation-specific callback, and an end_ method that takes
 * the returned Ice.AsyncResult and has the blocking form's return type.
 */
package BralaZo;

import Chat.InvalidMessageException;

public interface BralaZoSessionPrx extends Ice.ObjectPrx
{
    void destroy();
    void destroy(java.util.Map<java.lang.String, java.lang.String> __ctx);

    /**
     * The begin_ forms return only an Ice.AsyncResult; the operation's outcome is collected by
     * passing that result to the matching end_ method.
     */
    Ice.AsyncResult begin_destroy();
    Ice.AsyncResult begin_destroy(Ice.Callback __cb);
    Ice.AsyncResult begin_destroy(java.util.Map<java.lang.String, java.lang.String> __ctx);
    Ice.AsyncResult begin_destroy(java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb);
    Ice.AsyncResult begin_destroy(Callback_BralaZoSession_destroy __cb);
    Ice.AsyncResult begin_destroy(java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSession_destroy __cb);

    void end_destroy(Ice.AsyncResult __result);

    String[] getInitialUsers();
    String[] getInitialUsers(java.util.Map<java.lang.String, java.lang.String> __ctx);

    Ice.AsyncResult begin_getInitialUsers();
    Ice.AsyncResult begin_getInitialUsers(Ice.Callback __cb);
    Ice.AsyncResult begin_getInitialUsers(java.util.Map<java.lang.String, java.lang.String> __ctx);
    Ice.AsyncResult begin_getInitialUsers(java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb);
    Ice.AsyncResult begin_getInitialUsers(Callback_BralaZoSession_getInitialUsers __cb);
    Ice.AsyncResult begin_getInitialUsers(java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSession_getInitialUsers __cb);

    String[] end_getInitialUsers(Ice.AsyncResult __result);

    ChatRoomEvent[] getUpdates();
    ChatRoomEvent[] getUpdates(java.util.Map<java.lang.String, java.lang.String> __ctx);

    Ice.AsyncResult begin_getUpdates();
    Ice.AsyncResult begin_getUpdates(Ice.Callback __cb);
    Ice.AsyncResult begin_getUpdates(java.util.Map<java.lang.String, java.lang.String> __ctx);
    Ice.AsyncResult begin_getUpdates(java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb);
    Ice.AsyncResult begin_getUpdates(Callback_BralaZoSession_getUpdates __cb);
    Ice.AsyncResult begin_getUpdates(java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSession_getUpdates __cb);

    ChatRoomEvent[] end_getUpdates(Ice.AsyncResult __result);

    /**
     * send is the only operation here that declares a checked exception, InvalidMessageException
     * from the Chat package.
     */
    long send(String message)
        throws InvalidMessageException;
    long send(String message, java.util.Map<java.lang.String, java.lang.String> __ctx)
        throws InvalidMessageException;

    Ice.AsyncResult begin_send(String message);
    Ice.AsyncResult begin_send(String message, Ice.Callback __cb);
    Ice.AsyncResult begin_send(String message, java.util.Map<java.lang.String, java.lang.String> __ctx);
    Ice.AsyncResult begin_send(String message, java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb);
    Ice.AsyncResult begin_send(String message, Callback_BralaZoSession_send __cb);
    Ice.AsyncResult begin_send(String message, java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSession_send __cb);

    /**
     * end_send declares the same InvalidMessageException as send, so asynchronous callers meet the
     * failure when they collect the result.
     */
    long end_send(Ice.AsyncResult __result)
        throws InvalidMessageException;
}
