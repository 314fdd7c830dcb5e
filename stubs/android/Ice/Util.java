// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.Util, communicator creation and identity helpers.
package Ice;

/**
 * Identities split and join at a slash without escaping, unlike Ice, which escapes special
 * characters.
 */
public final class Util
{
    public static Communicator initialize() { return initialize(new InitializationData()); }

    public static Communicator initialize(InitializationData initData)
    {
        initData = initData == null ? new InitializationData() : initData;
        return new Communicator(initData.properties == null ? createProperties() : initData.properties, initData.dispatcher);
    }

    public static Properties createProperties() { return new Properties(); }

    public static String generateUUID() { return java.util.UUID.randomUUID().toString(); }

    /** "category/name" or "name". */
    public static Identity stringToIdentity(String s)
    {
        int slash = s.indexOf('/');
        return slash < 0 ? new Identity(s, "") : new Identity(s.substring(slash + 1), s.substring(0, slash));
    }

    public static String identityToString(Identity id)
    {
        return id == null ? "" : id.category.isEmpty() ? id.name : id.category + "/" + id.name;
    }
}
