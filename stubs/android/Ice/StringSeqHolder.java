// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.StringSeqHolder.
package Ice;

public final class StringSeqHolder
{
    public String[] value;

    public StringSeqHolder() { }
    public StringSeqHolder(String[] value) { this.value = value; }
}
