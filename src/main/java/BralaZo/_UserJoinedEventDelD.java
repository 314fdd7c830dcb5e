/*
 * Empty final direct collocated delegate for the user-joined event, built on Ice._ObjectDelD.
 */
package BralaZo;

public final class _UserJoinedEventDelD extends Ice._ObjectDelD implements _UserJoinedEventDel
{
}
