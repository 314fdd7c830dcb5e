/*
 * Session servant type: Ice.Object plus both session operations interfaces.
 */
package BralaZo;

public interface BralaZoSession extends Ice.Object, _BralaZoSessionOperations, _BralaZoSessionOperationsNC
{
    public static final long serialVersionUID = 1424918623L;
}
