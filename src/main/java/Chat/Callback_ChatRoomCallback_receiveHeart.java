/*
 * Typed callback base for asynchronous receiveHeart calls through ChatRoomCallbackPrx; it carries
 * no result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_receiveHeart extends Ice.OnewayCallback
{
}
