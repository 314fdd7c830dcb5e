/*
 * Encodes and decodes an array of ChatRoomEvent as an element count followed by one object
 * reference per element.
 */
package BralaZo;

public final class ChatRoomEventSeqHelper
{
    public static void
    write(IceInternal.BasicStream __os, ChatRoomEvent[] __v)
    {
        // A null array is written as an empty sequence, so a reader gets a zero-length array,
        // never null.
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.length);
            for(int __i0 = 0; __i0 < __v.length; __i0++)
            {
                __os.writeObject(__v[__i0]);
            }
        }
    }

    public static ChatRoomEvent[]
    read(IceInternal.BasicStream __is)
    {
        ChatRoomEvent[] __v;
        // The count is checked against the stream before it is used to size the array.
        final int __len0 = __is.readAndCheckSeqSize(4);
        __v = new ChatRoomEvent[__len0];
        final String __type0 = ChatRoomEvent.ice_staticId();
        for(int __i0 = 0; __i0 < __len0; __i0++)
        {
            // Objects may be decoded later; each patcher fills slot __i0 once its object arrives,
            // so callers must read pending objects before using the array.
            __is.readObject(new IceInternal.SequencePatcher(__v, ChatRoomEvent.class, __type0, __i0));
        }
        return __v;
    }
}
