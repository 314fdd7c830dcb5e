/*
 * Typed callback base for asynchronous join calls through ChatRoomCallbackPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatRoomCallback_join extends Ice.OnewayCallback
{
}
