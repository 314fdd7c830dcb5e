// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.HashUtil, hash mixing for generated structs.
package IceInternal;

public final class HashUtil
{
    public static int hashAdd(int h, Object v) { return ((h << 5) + h) ^ (v == null ? 0 : v.hashCode()); }
    public static int hashAdd(int h, int v) { return ((h << 5) + h) ^ v; }
    public static int hashAdd(int h, long v) { return ((h << 5) + h) ^ (int)(v ^ (v >>> 32)); }
}
