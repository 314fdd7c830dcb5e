// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Communicator: proxies from strings, object adapters, and
// the thread that completes this communicator's begin_ calls.
package Ice;

public class Communicator
{
    private final Properties _properties;
    private final Dispatcher _dispatcher;
    private final java.util.List<ObjectAdapter> _adapters = new java.util.concurrent.CopyOnWriteArrayList<ObjectAdapter>();
    private java.util.concurrent.ExecutorService _executor;
    private volatile boolean _destroyed;

    Communicator(Properties properties, Dispatcher dispatcher)
    {
        _properties = properties;
        _dispatcher = dispatcher;
    }

    public Dispatcher __dispatcher() { return _dispatcher; }

    public Properties getProperties() { return _properties; }

    /** "category/name [-f facet]:tcp -h host -p port"; null for an empty string. */
    public ObjectPrx stringToProxy(String s)
    {
        if(s == null || s.trim().isEmpty())
        {
            return null;
        }
        s = s.trim();
        int colon = s.indexOf(':');
        String[] head = (colon < 0 ? s : s.substring(0, colon)).trim().split("\\s+");
        String facet = "";
        for(int i = 1; i + 1 < head.length; i++)
        {
            if(head[i].equals("-f"))
            {
                facet = head[i + 1];
            }
        }
        ObjectPrxHelperBase p = new ObjectPrxHelperBase();
        p.__setup(this, Util.stringToIdentity(head[0]), facet, colon < 0 ? null : s.substring(colon + 1).trim());
        return p;
    }

    public String proxyToString(ObjectPrx p) { return p == null ? "" : p.toString(); }

    /** Endpoints from the property name.Endpoints; without them the adapter gets an endpoint of its own. */
    public ObjectAdapter createObjectAdapter(String name)
    {
        return createObjectAdapterWithEndpoints(name, _properties.getProperty(name + ".Endpoints"));
    }

    public ObjectAdapter createObjectAdapterWithEndpoints(String name, String endpoints)
    {
        if(_destroyed)
        {
            throw new CommunicatorDestroyedException();
        }
        if(endpoints == null || endpoints.trim().isEmpty())
        {
            endpoints = "tcp -h " + Util.generateUUID() + " -p 0";
        }
        ObjectAdapter a = new ObjectAdapter(this, name, endpoints.trim());
        _adapters.add(a);
        return a;
    }

    /** For callbacks through a router: the server reaches them by the adapter's own endpoint. */
    public ObjectAdapter createObjectAdapterWithRouter(String name, RouterPrx router)
    {
        return createObjectAdapterWithEndpoints(name, null);
    }

    public synchronized void destroy()
    {
        _destroyed = true;
        for(ObjectAdapter a : _adapters)
        {
            a.destroy();
        }
        _adapters.clear();
        if(_executor != null)
        {
            _executor.shutdown();
        }
    }

    public boolean isShutdown() { return _destroyed; }

    public synchronized void __execute(Runnable r)
    {
        if(_destroyed)
        {
            throw new CommunicatorDestroyedException();
        }
        if(_executor == null)
        {
            _executor = java.util.concurrent.Executors.newSingleThreadExecutor(t -> {
                Thread th = new Thread(t, "Ice.AsyncResult");
                th.setDaemon(true);
                return th;
            });
        }
        _executor.execute(r);
    }
}
