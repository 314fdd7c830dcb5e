// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.SystemException (nothing in this stand-in raises it).
package Ice;

public abstract class SystemException extends RuntimeException
{
    public String ice_name()
    {
        return getClass().getName().replace(".", "::");
    }
}
