/*
 * Client-side proxy for the session factory, whose single operation, create, takes a name and a
 * password and returns a session proxy or throws CannotCreateSessionException. The call comes in a
 * blocking form and as an asynchronous begin_create/end_create pair. Either form can optionally
 * send a context map with the request.
 */
package BralaZo;

public interface BralaZoSessionFactoryPrx extends Ice.ObjectPrx
{
    BralaZoSessionPrx create(String name, String password)
        throws CannotCreateSessionException;
    BralaZoSessionPrx create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx)
        throws CannotCreateSessionException;

    Ice.AsyncResult begin_create(String name, String password);
    Ice.AsyncResult begin_create(String name, String password, Ice.Callback __cb);
    Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx);
    Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, Ice.Callback __cb);
    Ice.AsyncResult begin_create(String name, String password, Callback_BralaZoSessionFactory_create __cb);
    Ice.AsyncResult begin_create(String name, String password, java.util.Map<java.lang.String, java.lang.String> __ctx, Callback_BralaZoSessionFactory_create __cb);

    /**
     * Collects the outcome of any begin_create overload. It returns the session proxy, or rethrows
     * CannotCreateSessionException when the server raised it.
     */
    BralaZoSessionPrx end_create(Ice.AsyncResult __result)
        throws CannotCreateSessionException;
}
