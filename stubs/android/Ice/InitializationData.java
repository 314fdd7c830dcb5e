// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.InitializationData, what Util.initialize takes.
package Ice;

public class InitializationData
{
    public Properties properties;
    public Dispatcher dispatcher;
}
