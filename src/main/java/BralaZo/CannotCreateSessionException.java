/*
 * User exception that create raises when no session can be made, carrying a free-text reason. On
 * the wire it is one slice that holds the reason string.
 */
package BralaZo;

public class CannotCreateSessionException extends Ice.UserException
{
    public CannotCreateSessionException()
    {
    }

    public CannotCreateSessionException(Throwable cause)
    {
        super(cause);
    }

    public CannotCreateSessionException(String reason_)
    {
        reason = reason_;
    }

    public CannotCreateSessionException(String reason_, Throwable cause)
    {
        super(cause);
        reason = reason_;
    }

    /**
     * Scoped type name. The factory delegate uses it when it reports an undeclared user exception
     * as UnknownUserException.
     */
    public String ice_name()
    {
        return "BralaZo::CannotCreateSessionException";
    }

    /**
     * Writes one slice, tagged with the type id and flagged as the last slice, that holds only
     * reason. __readImpl must read it back the same way.
     */
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice("::BralaZo::CannotCreateSessionException", -1, true);
        __os.writeString(reason);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        reason = __is.readString();
        __is.endReadSlice();
    }

    /**
     * Null after the no-argument or cause-only constructors, which never set it.
     */
    public String reason;

    public static final long serialVersionUID = -1323457919L;
}
