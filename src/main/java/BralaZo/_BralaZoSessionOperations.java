/*
 * Servant session operations, each also receiving the request's Ice.Current; send returns a long
 * and may reject the message.
 */
package BralaZo;

public interface _BralaZoSessionOperations
{
    void destroy(Ice.Current __current)
        ;

    String[] getInitialUsers(Ice.Current __current)
        ;

    ChatRoomEvent[] getUpdates(Ice.Current __current)
        ;

    long send(String message, Ice.Current __current)
        throws Chat.InvalidMessageException
        ;
}
