/*
 * Typed callback base for asynchronous checkMsg calls through ChatSessionPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatSession_checkMsg extends Ice.OnewayCallback
{
}
