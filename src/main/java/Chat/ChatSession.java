/*
 * Ice object type for a chat session servant that is also a Glacier2 session.
 */
package Chat;

public interface ChatSession extends Ice.Object, _ChatSessionOperations, _ChatSessionOperationsNC, Glacier2.Session
{
    public static final long serialVersionUID = -94834344L;
}
