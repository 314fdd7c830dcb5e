/*
 * Typed callback base for asynchronous receiveMsgs calls through ChatRoomCallbackPrx; it carries
 * no result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_receiveMsgs extends Ice.OnewayCallback
{
}
