// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.OperationMode.
package Ice;

public enum OperationMode { Normal, Nonmutating, Idempotent }
