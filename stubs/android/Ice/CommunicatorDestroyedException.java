// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.CommunicatorDestroyedException.
package Ice;

public class CommunicatorDestroyedException extends LocalException
{
    public CommunicatorDestroyedException() { }
    public CommunicatorDestroyedException(String reason) { super(reason); }
}
