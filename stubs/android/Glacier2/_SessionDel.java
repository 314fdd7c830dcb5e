// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2._SessionDel, the delegate of Session.destroy.
package Glacier2;

public interface _SessionDel extends Ice._ObjectDel
{
    void destroy(java.util.Map<String, String> __ctx, Ice.Instrumentation.InvocationObserver __observer)
        throws IceInternal.LocalExceptionWrapper;
}
