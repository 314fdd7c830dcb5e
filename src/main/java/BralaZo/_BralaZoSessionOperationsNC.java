/*
 * The session operations without Ice.Current parameters, with the same results and exceptions.
 */
package BralaZo;

public interface _BralaZoSessionOperationsNC
{
    void destroy()
        ;

    String[] getInitialUsers()
        ;

    ChatRoomEvent[] getUpdates()
        ;

    long send(String message)
        throws Chat.InvalidMessageException
        ;
}
