/*
 * Checked Ice user exception that ChatSessionPrx's sendMsg and send declare, carrying one reason
 * string that is marshalled along with it.
 */
package Chat;

public class InvalidMessageException extends Ice.UserException
{
    public InvalidMessageException()
    {
    }

    public InvalidMessageException(Throwable cause)
    {
        super(cause);
    }

    public InvalidMessageException(String reason_)
    {
        reason = reason_;
    }

    public InvalidMessageException(String reason_, Throwable cause)
    {
        super(cause);
        reason = reason_;
    }

    /**
     * ice_name returns the scoped name without the leading ::, while the slice written below uses
     * the ::-prefixed type id.
     */
    public String ice_name()
    {
        return "Chat::InvalidMessageException";
    }

    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes a single slice holding only reason; __readImpl reads the same field in the same
        // order, so any added field must go into both.
        __os.startWriteSlice("::Chat::InvalidMessageException", -1, true);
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
     * reason stays null when a constructor without reason_ is used.
     */
    public String reason;

    public static final long serialVersionUID = 1256244027L;
}
