// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ConnectFailedException.
package Ice;

public class ConnectFailedException extends LocalException
{
    public ConnectFailedException() { }
    public ConnectFailedException(String reason) { super(reason); }
}
