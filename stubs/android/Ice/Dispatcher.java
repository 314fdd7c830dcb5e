// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Dispatcher, set in InitializationData to run the
// completion callbacks of begin_ calls on a thread of the application's choice (e.g. the UI thread).
package Ice;

public interface Dispatcher
{
    void dispatch(Runnable runnable, Connection connection);
}
