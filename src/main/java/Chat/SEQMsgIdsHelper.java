/*
 * Same string-array encoding as SEQ400IdsHelper: write and read delegate to the stream's
 * writeStringSeq and readStringSeq.
 */
package Chat;

public final class SEQMsgIdsHelper
{
    public static void
    write(IceInternal.BasicStream __os, String[] __v)
    {
        __os.writeStringSeq(__v);
    }

    public static String[]
    read(IceInternal.BasicStream __is)
    {
        String[] __v;
        __v = __is.readStringSeq();
        return __v;
    }
}
