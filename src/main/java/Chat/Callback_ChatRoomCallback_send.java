/*
 * Typed callback base for asynchronous send calls through ChatRoomCallbackPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_send extends Ice.OnewayCallback
{
}
