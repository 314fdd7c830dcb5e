// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.UnknownLocalException, a failure the server could not send as itself.
package Ice;

public class UnknownLocalException extends UnknownException
{
    public String unknown;

    public UnknownLocalException() { }
    public UnknownLocalException(String unknown) { super(unknown); this.unknown = unknown; }
    public UnknownLocalException(String unknown, Throwable cause) { super(unknown, cause); this.unknown = unknown; }
}
