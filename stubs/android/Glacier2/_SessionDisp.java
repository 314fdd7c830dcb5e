// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2._SessionDisp, the servant base of Session.
package Glacier2;

/**
 * Dispatches only destroy by name, with empty parameters both ways; other operations go to the
 * base dispatch.
 */
public abstract class _SessionDisp extends Ice.ObjectImpl implements Session
{
    public static final String[] __ids = { "::Glacier2::Session", "::Ice::Object" };

    public String[] ice_ids(Ice.Current __current) { return __ids; }
    public String ice_id(Ice.Current __current) { return __ids[0]; }
    public static String ice_staticId() { return __ids[0]; }

    public final void destroy() { destroy(null); }

    public static Ice.DispatchStatus ___destroy(Session __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        __inS.readEmptyParams();
        __obj.destroy(__current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        return __current.operation.equals("destroy") ? ___destroy(this, in, __current) : super.__dispatch(in, __current);
    }
}
