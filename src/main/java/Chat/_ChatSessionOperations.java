/*
 * Declares the chat session's eight operations as a servant implements them, each receiving the
 * Ice.Current of the incoming call; sendMsg, send and sendHeart return a long, and only sendMsg
 * and send declare InvalidMessageException.
 */
package Chat;

import Models.MessageI;

public interface _ChatSessionOperations
{
    long sendMsg(MessageI message, Ice.Current __current)
        throws InvalidMessageException
        ;

    long send(String content, Ice.Current __current)
        throws InvalidMessageException
        ;

    void setCallback(ChatRoomCallbackPrx roomCallback, Ice.Current __current)
        ;

    long sendHeart(String heart, Ice.Current __current)
        ;

    void checkMsg(String msgID, Ice.Current __current)
        ;

    void checkMsgs(String[] msgIDs, Ice.Current __current)
        ;

    String[] getOnline400(Ice.Current __current)
        ;

    String getRandomOnline400(Ice.Current __current)
        ;
}
