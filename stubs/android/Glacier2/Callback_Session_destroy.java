// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice), Glacier2: Glacier2.Callback_Session_destroy.
package Glacier2;

public abstract class Callback_Session_destroy extends Ice.OnewayCallback
{
}
