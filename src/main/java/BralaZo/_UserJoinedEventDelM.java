/*
 * Empty final marshaling delegate for the user-joined event, built on Ice._ObjectDelM.
 */
package BralaZo;

public final class _UserJoinedEventDelM extends Ice._ObjectDelM implements _UserJoinedEventDel
{
}
