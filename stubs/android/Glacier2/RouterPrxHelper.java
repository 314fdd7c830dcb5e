// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.RouterPrxHelper. Its calls always go through the stream.
package Glacier2;

/**
 * Only createSession and getCategoryForClient are present, and neither has a request-context or
 * begin_ overload. The Ice helper generates both kinds for every Router operation.
 */
public final class RouterPrxHelper extends Ice.ObjectPrxHelperBase implements RouterPrx
{
    public SessionPrx createSession(String userId, String password)
        throws PermissionDeniedException, CannotCreateSessionException
    {
        IceInternal.Outgoing og = new IceInternal.Outgoing(this, "createSession", Ice.OperationMode.Normal, null);
        IceInternal.BasicStream os = og.startWriteParams(Ice.FormatType.DefaultFormat);
        os.writeString(userId);
        os.writeString(password);
        if(!og.invoke())
        {
            try
            {
                og.throwUserException();
            }
            catch(PermissionDeniedException | CannotCreateSessionException ex)
            {
                throw ex;
            }
            catch(Ice.UserException ex)
            {
                throw new Ice.UnknownUserException(ex.ice_name(), ex);
            }
        }
        return SessionPrxHelper.__read(og.startReadParams());
    }

    public String getCategoryForClient()
    {
        IceInternal.Outgoing og = new IceInternal.Outgoing(this, "getCategoryForClient", Ice.OperationMode.Idempotent, null);
        og.invoke();
        return og.startReadParams().readString();
    }

    public static RouterPrx checkedCast(Ice.ObjectPrx __obj)
    {
        if(__obj instanceof RouterPrx)
        {
            return (RouterPrx)__obj;
        }
        return __obj != null && __obj.ice_isA(ice_staticId()) ? uncheckedCast(__obj) : null;
    }

    public static RouterPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        if(__obj == null || __obj instanceof RouterPrx)
        {
            return (RouterPrx)__obj;
        }
        RouterPrxHelper h = new RouterPrxHelper();
        h.__copyFrom(__obj);
        return h;
    }

    public static String ice_staticId() { return "::Glacier2::Router"; }
}
