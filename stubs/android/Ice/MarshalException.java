// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.MarshalException.
package Ice;

public class MarshalException extends LocalException
{
    public MarshalException() { }
    public MarshalException(String reason) { super(reason); }
}
