// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.UnknownUserException, a failure the server could not send as itself.
package Ice;

public class UnknownUserException extends UnknownException
{
    public String unknown;

    public UnknownUserException() { }
    public UnknownUserException(String unknown) { super(unknown); this.unknown = unknown; }
    public UnknownUserException(String unknown, Throwable cause) { super(unknown, cause); this.unknown = unknown; }
}
