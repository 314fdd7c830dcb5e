/*
 * Callback for destroy; as a one-way callback it receives no result.
 */
package BralaZo;

public abstract class Callback_BralaZoSession_destroy extends Ice.OnewayCallback
{
}
