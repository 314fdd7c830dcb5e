// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.BasicStream, the byte encoding
// of parameters, results, proxies, class instances and user exceptions.
// Sizes are 4-byte ints, strings are UTF-8 (null is written as ""), a proxy is its string form,
// a class instance or user exception is its Slice type id followed by its slices.
package IceInternal;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class BasicStream
{
    private final Ice.Communicator _communicator;
    private ByteBuffer _buf;

    /** An empty stream to write. */
    public BasicStream(Ice.Communicator communicator)
    {
        _communicator = communicator;
        _buf = ByteBuffer.allocate(64);
    }

    /** A stream to read the given bytes; proxies read from it belong to the communicator. */
    public BasicStream(Ice.Communicator communicator, byte[] data)
    {
        _communicator = communicator;
        _buf = ByteBuffer.wrap(data);
    }

    public byte[] __bytes() { return java.util.Arrays.copyOf(_buf.array(), _buf.position()); }

    private ByteBuffer room(int n)
    {
        if(_buf.remaining() < n)
        {
            ByteBuffer b = ByteBuffer.allocate(Math.max(_buf.capacity() * 2, _buf.position() + n));
            _buf.flip();
            b.put(_buf);
            _buf = b;
        }
        return _buf;
    }

    private ByteBuffer need(int n)
    {
        if(n < 0 || _buf.remaining() < n)
        {
            throw new Ice.MarshalException("out of bounds: " + n + " bytes needed, " + _buf.remaining() + " left");
        }
        return _buf;
    }

    public void writeBool(boolean v) { room(1).put((byte)(v ? 1 : 0)); }
    public boolean readBool() { return need(1).get() != 0; }
    public void writeInt(int v) { room(4).putInt(v); }
    public int readInt() { return need(4).getInt(); }
    public void writeLong(long v) { room(8).putLong(v); }
    public long readLong() { return need(8).getLong(); }
    public void writeSize(int v) { writeInt(v); }
    public int readSize() { return readInt(); }

    public int readAndCheckSeqSize(int minSize)
    {
        int sz = readSize();
        need(sz * minSize);
        return sz;
    }

    public void writeEnum(int v, int maxValue) { writeInt(v); }

    public int readEnum(int maxValue)
    {
        int v = readInt();
        if(v < 0 || v > maxValue)
        {
            throw new Ice.MarshalException("enumerator value " + v + " is out of range");
        }
        return v;
    }

    public void writeString(String v)
    {
        byte[] b = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
        writeSize(b.length);
        room(b.length).put(b);
    }

    public String readString()
    {
        byte[] b = new byte[readSize()];
        need(b.length).get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public void writeStringSeq(String[] v)
    {
        writeSize(v == null ? 0 : v.length);
        for(int i = 0; v != null && i < v.length; i++)
        {
            writeString(v[i]);
        }
    }

    public String[] readStringSeq()
    {
        String[] v = new String[readAndCheckSeqSize(4)];
        for(int i = 0; i < v.length; i++)
        {
            v[i] = readString();
        }
        return v;
    }

    public void startWriteSlice(String typeId, int compactId, boolean last) { writeString(typeId); }
    public void endWriteSlice() { }
    public void startReadSlice() { readString(); }
    public void endReadSlice() { }

    public void writeProxy(Ice.ObjectPrx v) { writeString(v == null ? "" : v.toString()); }
    public Ice.ObjectPrx readProxy() { return _communicator.stringToProxy(readString()); }

    public void writeObject(Ice.Object v)
    {
        writeString(v == null ? "" : v.ice_id());
        if(v != null)
        {
            v.__write(this);
        }
    }

    /** Instances are written in place, so the patcher runs at once. */
    public void readObject(Patcher p)
    {
        String type = readString();
        Ice.Object v = null;
        if(!type.isEmpty())
        {
            v = (Ice.Object)newInstance(type);
            v.__read(this);
        }
        p.patch(v);
    }

    public void writePendingObjects() { }
    public void readPendingObjects() { }

    public void writeUserException(Ice.UserException ex)
    {
        writeString(ex.ice_name());
        ex.__write(this);
    }

    public void throwException() throws Ice.UserException
    {
        String name = readString();
        Ice.UserException ex;
        try
        {
            ex = (Ice.UserException)newInstance("::" + name);
        }
        catch(Ice.MarshalException e)
        {
            throw new Ice.UnknownUserException(name);
        }
        ex.__read(this);
        throw ex;
    }

    /** The class a Slice type id maps to: "::M::T" is M.T. */
    private static Object newInstance(String typeId)
    {
        try
        {
            return Class.forName(typeId.substring(2).replace("::", ".")).getDeclaredConstructor().newInstance();
        }
        catch(ReflectiveOperationException | ClassCastException e)
        {
            throw new Ice.MarshalException("no class for type " + typeId);
        }
    }
}
