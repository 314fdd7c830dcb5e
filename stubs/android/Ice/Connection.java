// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Connection. Calls here use no connections, so a Dispatcher is given null.
package Ice;

public interface Connection
{
}
