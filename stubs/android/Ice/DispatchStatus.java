// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.DispatchStatus.
package Ice;

public enum DispatchStatus { DispatchOK, DispatchUserException, DispatchAsync }
