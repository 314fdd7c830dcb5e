/*
 * Delegate interface for chat room events that adds nothing to Ice._ObjectDel.
 */
package BralaZo;

public interface _ChatRoomEventDel extends Ice._ObjectDel
{
}
