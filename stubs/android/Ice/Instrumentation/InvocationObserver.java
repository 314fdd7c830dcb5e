// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Instrumentation.InvocationObserver (no observer is ever installed).
package Ice.Instrumentation;

public interface InvocationObserver
{
    void detach();
    void failed(String exceptionName);
}
