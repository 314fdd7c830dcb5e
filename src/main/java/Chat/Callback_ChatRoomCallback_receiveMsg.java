/*
 * Typed callback base for asynchronous receiveMsg calls through ChatRoomCallbackPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_receiveMsg extends Ice.OnewayCallback
{
}
