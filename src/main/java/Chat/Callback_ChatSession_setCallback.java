/*
 * Typed callback base for asynchronous setCallback calls through ChatSessionPrx; it carries no
 * result.
 */
package Chat;

public abstract class Callback_ChatSession_setCallback extends Ice.OnewayCallback
{
}
