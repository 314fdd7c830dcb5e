/*
 * Declares the seven ChatRoomCallback operations, each taking an extra Ice.Current;
 * _ChatRoomCallbackDisp dispatches incoming requests to these methods, which a servant subclass
 * implements.
 */
package Chat;

import Models.MessageI;

public interface _ChatRoomCallbackOperations
{
    void init(String[] id, Ice.Current __current)
        ;

    void send(long roomId, String nick, String content, Ice.Current __current)
        ;

    void join(long roomId, String nick, Ice.Current __current)
        ;

    void leave(long roomId, String nick, Ice.Current __current)
        ;

    void receiveMsg(MessageI message, Ice.Current __current)
        ;

    void receiveMsgs(MessageI[] messages, Ice.Current __current)
        ;

    void receiveHeart(long internalId, Ice.Current __current)
        ;
}
