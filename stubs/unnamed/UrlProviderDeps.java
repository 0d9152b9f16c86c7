// Stand-in for the ads SDK's URL-building dependencies of a module: lets the code compile and run; it sends nothing.
package unnamed;

public final class UrlProviderDeps {
    public static UrlProviderDeps from(Object module) {
        return new UrlProviderDeps();
    }
}
