// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.Session, the servant type of a router session.
package Glacier2;

public interface Session extends Ice.Object, _SessionOperations, _SessionOperationsNC
{
}
