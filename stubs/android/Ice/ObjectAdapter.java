// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ObjectAdapter: holds servants by identity and answers the
// requests sent to its endpoint. Adapters are found JVM-wide by host and port.
package Ice;

/**
 * Keeps servants by identity and serves the requests sent to its host and port. In this stub
 * activate() does nothing, while Ice's activate starts the adapter dispatching requests; a request
 * that names any non-empty facet fails with FacetNotExistException, while Ice serves facets added
 * with addFacet.
 */
public class ObjectAdapter
{
    private static final java.util.Map<String, ObjectAdapter> _byEndpoint = new java.util.concurrent.ConcurrentHashMap<String, ObjectAdapter>();

    private final Communicator _communicator;
    private final String _name;
    private final String _endpoint;
    private final String _key;
    private final java.util.Map<Identity, Ice.Object> _servants = new java.util.concurrent.ConcurrentHashMap<Identity, Ice.Object>();

    ObjectAdapter(Communicator communicator, String name, String endpoint)
    {
        _communicator = communicator;
        _name = name;
        _endpoint = endpoint;
        _key = __key(endpoint);
        if(_byEndpoint.putIfAbsent(_key, this) != null)
        {
            throw new AlreadyRegisteredException("object adapter endpoint", endpoint);
        }
    }

    public String getName() { return _name; }
    public Communicator getCommunicator() { return _communicator; }

    public ObjectPrx add(Ice.Object servant, Identity id)
    {
        if(_servants.putIfAbsent(id, servant) != null)
        {
            throw new AlreadyRegisteredException("servant", Util.identityToString(id));
        }
        return createProxy(id);
    }

    public ObjectPrx addWithUUID(Ice.Object servant) { return add(servant, new Identity(Util.generateUUID(), "")); }

    public Ice.Object remove(Identity id) { return _servants.remove(id); }

    public Ice.Object find(Identity id) { return _servants.get(id); }

    public ObjectPrx createProxy(Identity id)
    {
        ObjectPrxHelperBase p = new ObjectPrxHelperBase();
        p.__setup(_communicator, id, "", _endpoint);
        return p;
    }

    public void activate() { }

    public void destroy()
    {
        _byEndpoint.remove(_key, this);
        _servants.clear();
    }

    /** The servant a request names, or the RequestFailedException the caller gets. */
    public Ice.Object __servant(Current c)
    {
        Ice.Object servant = _servants.get(c.id);
        if(servant == null)
        {
            throw new ObjectNotExistException(c.id, c.facet, c.operation);
        }
        if(c.facet != null && !c.facet.isEmpty())
        {
            throw new FacetNotExistException(c.id, c.facet, c.operation);
        }
        return servant;
    }

    /** The adapter at the proxy's endpoint (compared by host and port). */
    public static ObjectAdapter __find(ObjectPrxHelperBase p)
    {
        if(p.ice_getCommunicator().isShutdown())
        {
            throw new CommunicatorDestroyedException();
        }
        ObjectAdapter a = p.__endpoint() == null ? null : _byEndpoint.get(__key(p.__endpoint()));
        if(a == null)
        {
            throw new ConnectFailedException("no object adapter at " + p.__endpoint());
        }
        return a;
    }

    private static String __key(String endpoint)
    {
        String[] t = endpoint.split(":")[0].trim().split("\\s+");
        String host = "", port = "";
        for(int i = 1; i + 1 < t.length; i++)
        {
            if(t[i].equals("-h"))
            {
                host = t[i + 1].toLowerCase();
            }
            else if(t[i].equals("-p"))
            {
                port = t[i + 1];
            }
        }
        return t[0] + " " + host + ":" + port;
    }
}
