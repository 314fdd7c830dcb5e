/*
 * Ice object type that servants implement to serve the ChatRoomCallback operations.
 */
package Chat;

public interface ChatRoomCallback extends Ice.Object, _ChatRoomCallbackOperations, _ChatRoomCallbackOperationsNC
{
    public static final long serialVersionUID = -1267393269L;
}
