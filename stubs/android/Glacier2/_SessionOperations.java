// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2._SessionOperations.
package Glacier2;

public interface _SessionOperations
{
    void destroy(Ice.Current __current);
}
