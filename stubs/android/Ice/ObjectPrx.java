// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ObjectPrx, the client-side handle of a remote object.
package Ice;

public interface ObjectPrx
{
    boolean ice_isA(String id);
    boolean ice_isA(String id, java.util.Map<String, String> ctx);
    ObjectPrx ice_facet(String facet);
    Identity ice_getIdentity();
    Communicator ice_getCommunicator();
}
