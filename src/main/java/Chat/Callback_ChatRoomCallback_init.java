/*
 * Typed callback base for asynchronous init calls through ChatRoomCallbackPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_init extends Ice.OnewayCallback
{
}
