// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.CannotCreateSessionException, raised by Router.createSession.
package Glacier2;

/**
 * Marshals reason as one slice; reason starts null here, not empty as in Ice.
 */
public class CannotCreateSessionException extends Ice.UserException
{
    public String reason;

    public CannotCreateSessionException() { }
    public CannotCreateSessionException(String reason) { this.reason = reason; }

    public String ice_name() { return "Glacier2::CannotCreateSessionException"; }

    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice("::Glacier2::CannotCreateSessionException", -1, true);
        __os.writeString(reason);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        reason = __is.readString();
        __is.endReadSlice();
    }
}
