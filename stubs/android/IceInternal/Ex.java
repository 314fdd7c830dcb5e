// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): IceInternal.Ex.
package IceInternal;

public final class Ex
{
    public static void throwUOE(String expectedType, Ice.Object v)
    {
        throw new Ice.MarshalException("expected element of type " + expectedType + " but received " + v.ice_id());
    }
}
