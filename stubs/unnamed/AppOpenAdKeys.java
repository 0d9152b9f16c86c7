// Stand-in for the ads SDK's app-open ad key set handed to the download binding: lets the code compile; holds no key and makes no ad.
package unnamed;

public final class AppOpenAdKeys {
    public static final AppOpenAdKeys INSTANCE = new AppOpenAdKeys();
}
