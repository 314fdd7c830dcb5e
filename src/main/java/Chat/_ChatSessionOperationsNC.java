/*
 * Declares the same eight chat session operations as _ChatSessionOperations, minus the Ice.Current
 * parameter, so they can be implemented without dispatch context; return types and exceptions
 * match.
 */
package Chat;

import Models.MessageI;

public interface _ChatSessionOperationsNC
{
    long sendMsg(MessageI message)
        throws InvalidMessageException
        ;

    long send(String content)
        throws InvalidMessageException
        ;

    void setCallback(ChatRoomCallbackPrx roomCallback)
        ;

    long sendHeart(String heart)
        ;

    void checkMsg(String msgID)
        ;

    void checkMsgs(String[] msgIDs)
        ;

    String[] getOnline400()
        ;

    String getRandomOnline400()
        ;
}
