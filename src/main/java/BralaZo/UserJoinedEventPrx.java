/*
 * Typed proxy for a user-joined chat room event.
 */
package BralaZo;

public interface UserJoinedEventPrx extends ChatRoomEventPrx
{
}
