// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.FacetNotExistException.
package Ice;

public class FacetNotExistException extends RequestFailedException
{
    public FacetNotExistException() { }
    public FacetNotExistException(Identity id, String facet, String operation) { super(id, facet, operation); }
}
