// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.RouterPrx, the session router's proxy (the part a chat login uses).
package Glacier2;

public interface RouterPrx extends Ice.RouterPrx
{
    SessionPrx createSession(String userId, String password)
        throws PermissionDeniedException, CannotCreateSessionException;

    /** The identity category that callback objects of this client use. */
    String getCategoryForClient();
}
