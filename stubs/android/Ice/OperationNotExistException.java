// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.OperationNotExistException.
package Ice;

public class OperationNotExistException extends RequestFailedException
{
    public OperationNotExistException() { }
    public OperationNotExistException(Identity id, String facet, String operation) { super(id, facet, operation); }
}
