/*
 * Holds one message record as public mutable fields and gives it value semantics. equals and
 * hashCode both cover all eleven fields in one order, so equal messages hash alike and work as map
 * keys. __write and __read move the fields through an Ice stream in a single fixed positional
 * order, with no field names or tags on the wire. clone makes a shallow copy sharing the same
 * String instances.
 */
package Models;

public class MessageI implements java.lang.Cloneable, java.io.Serializable
{
    public
    MessageI()
    {
    }

    public
    MessageI(int idInt, String id, String toId, String toIds, String sendId, String msg, int msgState, String orderNo, long sendTime, int state, String sendType)
    {
        this.idInt = idInt;
        this.id = id;
        this.toId = toId;
        this.toIds = toIds;
        this.sendId = sendId;
        this.msg = msg;
        this.msgState = msgState;
        this.orderNo = orderNo;
        this.sendTime = sendTime;
        this.state = state;
        this.sendType = sendType;
    }

    /**
     * Each String field is compared null-safely: two nulls pass the reference check and count as
     * equal, while null against "a" fails because one side is null. Primitive fields must match
     * exactly. Any other class, and null, gives false.
     */
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        MessageI _r = null;
        if(rhs instanceof MessageI)
        {
            _r = (MessageI)rhs;
        }

        if(_r != null)
        {
            if(idInt != _r.idInt)
            {
                return false;
            }
            if(id != _r.id)
            {
                if(id == null || _r.id == null || !id.equals(_r.id))
                {
                    return false;
                }
            }
            if(toId != _r.toId)
            {
                if(toId == null || _r.toId == null || !toId.equals(_r.toId))
                {
                    return false;
                }
            }
            if(toIds != _r.toIds)
            {
                if(toIds == null || _r.toIds == null || !toIds.equals(_r.toIds))
                {
                    return false;
                }
            }
            if(sendId != _r.sendId)
            {
                if(sendId == null || _r.sendId == null || !sendId.equals(_r.sendId))
                {
                    return false;
                }
            }
            if(msg != _r.msg)
            {
                if(msg == null || _r.msg == null || !msg.equals(_r.msg))
                {
                    return false;
                }
            }
            if(msgState != _r.msgState)
            {
                return false;
            }
            if(orderNo != _r.orderNo)
            {
                if(orderNo == null || _r.orderNo == null || !orderNo.equals(_r.orderNo))
                {
                    return false;
                }
            }
            if(sendTime != _r.sendTime)
            {
                return false;
            }
            if(state != _r.state)
            {
                return false;
            }
            if(sendType != _r.sendType)
            {
                if(sendType == null || _r.sendType == null || !sendType.equals(_r.sendType))
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        // Starts from 5381, mixes in the type id so a MessageI and another type with the same
        // field values are unlikely to collide, then adds each field in the same order equals
        // checks them.
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::Models::MessageI");
        __h = IceInternal.HashUtil.hashAdd(__h, idInt);
        __h = IceInternal.HashUtil.hashAdd(__h, id);
        __h = IceInternal.HashUtil.hashAdd(__h, toId);
        __h = IceInternal.HashUtil.hashAdd(__h, toIds);
        __h = IceInternal.HashUtil.hashAdd(__h, sendId);
        __h = IceInternal.HashUtil.hashAdd(__h, msg);
        __h = IceInternal.HashUtil.hashAdd(__h, msgState);
        __h = IceInternal.HashUtil.hashAdd(__h, orderNo);
        __h = IceInternal.HashUtil.hashAdd(__h, sendTime);
        __h = IceInternal.HashUtil.hashAdd(__h, state);
        __h = IceInternal.HashUtil.hashAdd(__h, sendType);
        return __h;
    }

    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            // Cannot throw because the class implements Cloneable; the copy shares the original's
            // String references, which is harmless since Strings are immutable.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        // The wire format is purely positional, so this order must stay identical to __read and to
        // the peer's layout; swapping two String fields would silently exchange their values
        // rather than fail.
        __os.writeInt(idInt);
        __os.writeString(id);
        __os.writeString(toId);
        __os.writeString(toIds);
        __os.writeString(sendId);
        __os.writeString(msg);
        __os.writeInt(msgState);
        __os.writeString(orderNo);
        __os.writeLong(sendTime);
        __os.writeInt(state);
        __os.writeString(sendType);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        // Mirrors __write field for field; a mismatch in order or type misaligns every later
        // field.
        idInt = __is.readInt();
        id = __is.readString();
        toId = __is.readString();
        toIds = __is.readString();
        sendId = __is.readString();
        msg = __is.readString();
        msgState = __is.readInt();
        orderNo = __is.readString();
        sendTime = __is.readLong();
        state = __is.readInt();
        sendType = __is.readString();
    }

    /**
     * Java serialization compares this value when restoring saved instances, so changing it makes
     * earlier serialized objects unreadable.
     */
    public static final long serialVersionUID = 767021249L;

    public int idInt;

    public String id;

    public String toId;

    public String toIds;

    public String sendId;

    public String msg;

    public int msgState;

    public String orderNo;

    public long sendTime;

    public int state;

    public String sendType;
}
