/*
 * Typed callback base for asynchronous checkMsgs calls through ChatSessionPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatSession_checkMsgs extends Ice.OnewayCallback
{
}
