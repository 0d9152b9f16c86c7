// Stand-in for the ads SDK's lookup of an ad unit's alternative cache key: lets the code compile and run; no ad JSON is cached, so there is none (null).
package unnamed;

public final class KeyResolver {
    public static String resolve(Object config, String id, String group) {
        return null;
    }
}
