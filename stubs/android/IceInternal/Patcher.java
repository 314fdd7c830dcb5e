// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.Patcher, receives a class instance once it is read.
package IceInternal;

public interface Patcher
{
    void patch(Ice.Object v);
    String type();
}
