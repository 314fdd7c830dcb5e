// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.LongHolder.
package Ice;

public final class LongHolder
{
    public long value;

    public LongHolder() { }
    public LongHolder(long value) { this.value = value; }
}
