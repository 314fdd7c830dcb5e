// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Properties, the configuration of a communicator.
package Ice;

public class Properties
{
    private final java.util.Map<String, String> _map = new java.util.concurrent.ConcurrentHashMap<String, String>();

    public String getProperty(String key) { return getPropertyWithDefault(key, ""); }

    public String getPropertyWithDefault(String key, String value)
    {
        String v = _map.get(key);
        return v == null ? value : v;
    }

    public void setProperty(String key, String value)
    {
        if(value == null || value.isEmpty())
        {
            _map.remove(key);
        }
        else
        {
            _map.put(key, value);
        }
    }
}
