// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.Direct, one collocated call: finds the servant
// named by the Current and keeps the user exception the servant raised.
package IceInternal;

public abstract class Direct
{
    private final Ice.Object _servant;
    private Ice.UserException _userException;

    public Direct(Ice.Current current)
    {
        _servant = current.adapter.__servant(current);
    }

    public abstract Ice.DispatchStatus run(Ice.Object servant);

    public Ice.Object getServant() { return _servant; }

    public void setUserException(Ice.UserException ex) { _userException = ex; }

    public void throwUserException() throws Ice.UserException { throw _userException; }

    public void destroy() { }
}
