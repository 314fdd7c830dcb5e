/*
 * Value type for the room's update feed, passed by value through Ice as one slice of timestamp,
 * name and message. Type queries search the sorted __ids table, so the runtime can match an
 * incoming object to its class.
 */
package BralaZo;

/**
 * One entry of a room's update feed: who and when, and for a message its text. Subclasses name
 * other kinds of entries.
 */
public class ChatRoomEvent extends Ice.ObjectImpl
{
    public ChatRoomEvent()
    {
    }

    public ChatRoomEvent(long timestamp, String name, String message)
    {
        this.timestamp = timestamp;
        this.name = name;
        this.message = message;
    }

    /**
     * binarySearch needs this array sorted. "::BralaZo::ChatRoomEvent" sorts before
     * "::Ice::Object" because 'B' precedes 'I', which puts this class's own id at index 0.
     */
    public static final String[] __ids =
    {
        "::BralaZo::ChatRoomEvent",
        "::Ice::Object"
    };

    public boolean ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public String[] ice_ids()
    {
        return __ids;
    }

    public String[] ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    public String ice_id()
    {
        return __ids[0];
    }

    public String ice_id(Ice.Current __current)
    {
        return __ids[0];
    }

    public static String ice_staticId()
    {
        return __ids[0];
    }

    /**
     * The field order (timestamp, name, message) must match __readImpl exactly. The true flag
     * marks this as the last slice of the object, since no base slice follows.
     */
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.writeLong(timestamp);
        __os.writeString(name);
        __os.writeString(message);
        __os.endWriteSlice();
    }

    /**
     * Reads the fields in the order __writeImpl wrote them; any mismatch would scramble fields or
     * fail on decode.
     */
    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        timestamp = __is.readLong();
        name = __is.readString();
        message = __is.readString();
        __is.endReadSlice();
    }

    public long timestamp;

    public String name;

    public String message;

    public static final long serialVersionUID = 1096331187L;
}
