/*
 * Session-factory servant type: Ice.Object plus both factory operations interfaces.
 */
package BralaZo;

public interface BralaZoSessionFactory extends Ice.Object, _BralaZoSessionFactoryOperations, _BralaZoSessionFactoryOperationsNC
{
    public static final long serialVersionUID = -1809472157L;
}
