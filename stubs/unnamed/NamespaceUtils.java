// Stand-in for Play-services' flag namespace URI: lets the code compile and run; reads nothing.
package unnamed;

import android.net.Uri;

public final class NamespaceUtils {
    public static Uri contentUri(String packageName) {
        return PackageUri.forPackage(packageName);
    }
}
