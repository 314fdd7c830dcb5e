/*
 * Proxy type for a ChatRoomEvent; it adds no operations to the base proxy.
 */
package BralaZo;

public interface ChatRoomEventPrx extends Ice.ObjectPrx
{
}
