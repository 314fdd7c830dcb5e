// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.UserException, base of the exceptions declared in Slice.
package Ice;

public abstract class UserException extends Exception
{
    public UserException() { }
    public UserException(Throwable cause) { super(cause); }

    public abstract String ice_name();

    public void __write(IceInternal.BasicStream os) { __writeImpl(os); }
    public void __read(IceInternal.BasicStream is) { __readImpl(is); }
    public boolean __usesClasses() { return false; }

    protected abstract void __writeImpl(IceInternal.BasicStream os);
    protected abstract void __readImpl(IceInternal.BasicStream is);

    public String toString() { return ice_name(); }
}
