// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.StringSeqHelper (Ice::StringSeq).
package Ice;

public final class StringSeqHelper
{
    public static void write(IceInternal.BasicStream os, String[] v) { os.writeStringSeq(v); }
    public static String[] read(IceInternal.BasicStream is) { return is.readStringSeq(); }
}
