// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2._RouterDisp, the servant base a session router
// implements (createSession and getCategoryForClient).
package Glacier2;

public abstract class _RouterDisp extends Ice.ObjectImpl
{
    public static final String[] __ids = { "::Glacier2::Router", "::Ice::Object", "::Ice::Router" };

    public String[] ice_ids(Ice.Current __current) { return __ids; }
    public String ice_id(Ice.Current __current) { return __ids[0]; }

    public abstract SessionPrx createSession(String userId, String password, Ice.Current __current)
        throws PermissionDeniedException, CannotCreateSessionException;

    public abstract String getCategoryForClient(Ice.Current __current);

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        if(__current.operation.equals("getCategoryForClient"))
        {
            in.readEmptyParams();
            in.__startWriteParams(Ice.FormatType.DefaultFormat).writeString(getCategoryForClient(__current));
            in.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        // Every other operation falls to the base class, including Router operations that the
        // Glacier2 servant base dispatches itself, such as refreshSession and destroySession.
        if(!__current.operation.equals("createSession"))
        {
            return super.__dispatch(in, __current);
        }
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream is = in.startReadParams();
        String userId = is.readString();
        String password = is.readString();
        in.endReadParams();
        try
        {
            SessionPrxHelper.__write(in.__startWriteParams(Ice.FormatType.DefaultFormat), createSession(userId, password, __current));
            in.__endWriteParams(true);
            return Ice.DispatchStatus.DispatchOK;
        }
        catch(PermissionDeniedException | CannotCreateSessionException ex)
        {
            in.__writeUserException(ex, Ice.FormatType.DefaultFormat);
            return Ice.DispatchStatus.DispatchUserException;
        }
    }
}
