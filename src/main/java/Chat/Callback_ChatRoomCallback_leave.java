/*
 * Typed callback base for asynchronous leave calls through ChatRoomCallbackPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_leave extends Ice.OnewayCallback
{
}
