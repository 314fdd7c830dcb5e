// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Identity, an object's name and category.
package Ice;

public class Identity implements java.io.Serializable
{
    public String name = "";
    public String category = "";

    public Identity() { }

    public Identity(String name, String category)
    {
        this.name = name == null ? "" : name;
        this.category = category == null ? "" : category;
    }

    public boolean equals(java.lang.Object o)
    {
        return o instanceof Identity && name.equals(((Identity)o).name) && category.equals(((Identity)o).category);
    }

    public int hashCode() { return name.hashCode() * 31 + category.hashCode(); }
}
