// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ObjectPrxHelperBase, the base of every typed proxy.
// A proxy is identity + facet + endpoint text. Calls reach the object adapter of this JVM whose
// endpoint has the same host and port: the collocated delegate (_XxxDelD) when that adapter belongs
// to the proxy's own communicator, otherwise the marshalling delegate (_XxxDelM).
package Ice;

import IceInternal.LocalExceptionWrapper;
import Ice.Instrumentation.InvocationObserver;

public class ObjectPrxHelperBase implements ObjectPrx, java.io.Serializable
{
    protected static final java.util.Map<String, String> _emptyContext = java.util.Collections.emptyMap();

    private Communicator _communicator;
    private Identity _identity;
    private String _facet = "";
    private String _endpoint;

    public final void __setup(Communicator communicator, Identity identity, String facet, String endpoint)
    {
        _communicator = communicator;
        _identity = identity;
        _facet = facet == null ? "" : facet;
        _endpoint = endpoint;
    }

    public final void __copyFrom(ObjectPrx from)
    {
        ObjectPrxHelperBase h = (ObjectPrxHelperBase)from;
        __setup(h._communicator, h._identity, h._facet, h._endpoint);
    }

    public final String __endpoint() { return _endpoint; }
    public final String ice_getFacet() { return _facet; }
    public final Identity ice_getIdentity() { return _identity; }
    public final Communicator ice_getCommunicator() { return _communicator; }

    public final ObjectPrx ice_facet(String facet)
    {
        ObjectPrxHelperBase p = new ObjectPrxHelperBase();
        p.__setup(_communicator, _identity, facet, _endpoint);
        return p;
    }

    public final boolean ice_isA(String id) { return ice_isA(id, null); }

    public final boolean ice_isA(String id, java.util.Map<String, String> ctx)
    {
        IceInternal.Outgoing og = new IceInternal.Outgoing(this, "ice_isA", OperationMode.Nonmutating, ctx);
        og.startWriteParams(FormatType.DefaultFormat).writeString(id);
        og.invoke();
        return og.startReadParams().readBool();
    }

    /** All proxies of this runtime are twoway, so these checks always pass. */
    public final void __checkTwowayOnly(String op) { }
    public final void __checkAsyncTwowayOnly(String op) { }

    public final _ObjectDel __getDelegate(boolean ajustable)
    {
        ObjectAdapter adapter = ObjectAdapter.__find(this);
        if(adapter.getCommunicator() == _communicator)
        {
            _ObjectDelD d = __createDelegateD();
            d.__setup(adapter, _identity, _facet);
            return d;
        }
        _ObjectDelM d = __createDelegateM();
        d.__handler = new IceInternal.RequestHandler(this);
        return d;
    }

    protected _ObjectDelM __createDelegateM() { return new _ObjectDelM(); }
    protected _ObjectDelD __createDelegateD() { return new _ObjectDelD(); }

    /** No retries here: the failure goes to the caller. */
    public final void __handleExceptionWrapper(_ObjectDel d, LocalExceptionWrapper ex, InvocationObserver obsv)
    {
        throw ex.get();
    }

    public final int __handleException(_ObjectDel d, LocalException ex, java.lang.Object interval, int cnt, InvocationObserver obsv)
    {
        throw ex;
    }

    /** Ends a call without results. */
    public final void __end(AsyncResult r, String op)
    {
        AsyncResult.__check(r, this, op);
        if(!r.__wait())
        {
            try
            {
                r.__throwUserException();
            }
            catch(UserException ex)
            {
                throw new UnknownUserException(ex.ice_name(), ex);
            }
        }
        r.__readEmptyParams();
    }

    /** The stringified proxy, as Communicator.stringToProxy reads it. */
    public String toString()
    {
        return Util.identityToString(_identity) + (_facet.isEmpty() ? "" : " -f " + _facet) + (_endpoint == null ? "" : ":" + _endpoint);
    }
}
