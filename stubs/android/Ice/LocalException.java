// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.LocalException, base of the run-time failures of a call.
package Ice;

public abstract class LocalException extends RuntimeException
{
    public LocalException() { }
    public LocalException(String message) { super(message); }
    public LocalException(String message, Throwable cause) { super(message, cause); }

    /** The Slice name, e.g. "Ice::ObjectNotExistException". */
    public String ice_name()
    {
        return getClass().getName().replace(".", "::");
    }

    public String toString()
    {
        return getMessage() == null ? ice_name() : ice_name() + ": " + getMessage();
    }
}
