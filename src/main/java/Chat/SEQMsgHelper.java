/*
 * Converts MessageI arrays to and from an Ice stream as a size followed by each message's own
 * encoding.
 */
package Chat;

import Models.MessageI;

public final class SEQMsgHelper
{
    public static void
    write(IceInternal.BasicStream __os, MessageI[] __v)
    {
        // A null array is written as size 0, so read on the other side returns an empty array, not
        // null.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                // Each element must be non-null, as its own __write is called directly.
                __v[__i0].__write(__os);
            }
        }
    }

    public static MessageI[]
    read(IceInternal.BasicStream __is)
    {
        MessageI[] __v;
        // readAndCheckSeqSize reads the element count; each slot then gets a fresh MessageI filled
        // in order by its own __read.
        final int __len0 = __is.readAndCheckSeqSize(48);
        __v = new MessageI[__len0];
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            __v[__i0] = new MessageI();
            __v[__i0].__read(__is);
        }
        return __v;
    }
}
