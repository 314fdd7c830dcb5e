// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.ObjectHolderBase, a holder that is patched once a class instance is read.
package Ice;

public abstract class ObjectHolderBase<T extends Ice.Object> implements IceInternal.Patcher
{
    public T value;
}
