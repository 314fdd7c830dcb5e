/*
 * Servant create signature: name and password plus the request's Ice.Current.
 */
package BralaZo;

public interface _BralaZoSessionFactoryOperations
{
    BralaZoSessionPrx create(String name, String password, Ice.Current __current)
        throws CannotCreateSessionException
        ;
}
