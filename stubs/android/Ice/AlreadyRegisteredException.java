// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.AlreadyRegisteredException (servant identity or adapter endpoint in use).
package Ice;

public class AlreadyRegisteredException extends LocalException
{
    public String kindOfObject;
    public String id;

    public AlreadyRegisteredException(String kindOfObject, String id)
    {
        super(kindOfObject + " " + id);
        this.kindOfObject = kindOfObject;
        this.id = id;
    }
}
