// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.RequestFailedException, the target object, facet or operation is missing.
package Ice;

public class RequestFailedException extends LocalException
{
    public Identity id;
    public String facet;
    public String operation;

    public RequestFailedException() { }

    public RequestFailedException(Identity id, String facet, String operation)
    {
        super(Util.identityToString(id) + (facet == null || facet.isEmpty() ? "" : " -f " + facet) + " " + operation);
        this.id = id;
        this.facet = facet;
        this.operation = operation;
    }
}
