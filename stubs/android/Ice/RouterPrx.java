// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.RouterPrx, the type a router proxy is passed as.
package Ice;

public interface RouterPrx extends ObjectPrx
{
}
