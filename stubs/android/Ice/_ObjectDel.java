// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice._ObjectDel, the common type of the per-interface delegates.
package Ice;

public interface _ObjectDel
{
}
