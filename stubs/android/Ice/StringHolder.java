// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.StringHolder.
package Ice;

public final class StringHolder
{
    public String value;

    public StringHolder() { }
    public StringHolder(String value) { this.value = value; }
}
