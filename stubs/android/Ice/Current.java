// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Current, what a servant learns about the request it serves.
package Ice;

public class Current
{
    public ObjectAdapter adapter;
    public Identity id;
    public String facet = "";
    public String operation;
    public OperationMode mode;
    public java.util.Map<String, String> ctx;
}
