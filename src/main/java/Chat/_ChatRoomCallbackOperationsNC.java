/*
 * Declares the seven ChatRoomCallback operations without an Ice.Current, matching the final
 * forwarding overloads in _ChatRoomCallbackDisp.
 */
package Chat;

import Models.MessageI;

public interface _ChatRoomCallbackOperationsNC
{
    void init(String[] id)
        ;

    void send(long roomId, String nick, String content)
        ;

    void join(long roomId, String nick)
        ;

    void leave(long roomId, String nick)
        ;

    void receiveMsg(MessageI message)
        ;

    void receiveMsgs(MessageI[] messages)
        ;

    void receiveHeart(long internalId)
        ;
}
