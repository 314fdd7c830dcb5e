/*
 * Same create operation as the servant form, minus the Ice.Current argument.
 */
package BralaZo;

public interface _BralaZoSessionFactoryOperationsNC
{
    BralaZoSessionPrx create(String name, String password)
        throws CannotCreateSessionException
        ;
}
