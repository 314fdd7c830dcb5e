// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.UnknownException, a failure the server could not send as itself.
package Ice;

public class UnknownException extends LocalException
{
    public String unknown;

    public UnknownException() { }
    public UnknownException(String unknown) { super(unknown); this.unknown = unknown; }
    public UnknownException(String unknown, Throwable cause) { super(unknown, cause); this.unknown = unknown; }
}
