// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2._SessionOperationsNC.
package Glacier2;

public interface _SessionOperationsNC
{
    void destroy();
}
