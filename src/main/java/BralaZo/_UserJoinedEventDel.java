/*
 * Delegate interface for the user-joined event, declaring no operations of its own.
 */
package BralaZo;

public interface _UserJoinedEventDel extends _ChatRoomEventDel
{
}
