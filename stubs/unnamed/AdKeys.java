// Stand-in for the ads SDK's native-ad asset keys: lets the code compile and run; names no asset, as no native ad loads.
package unnamed;

public final class AdKeys {
    public static final String[] assetNames = {};
}
