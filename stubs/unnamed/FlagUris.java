// Stand-in for Play-services' flag namespaces: lets the code compile and run; names the package's flag namespace, which nothing reads here.
package unnamed;

import android.net.Uri;

public final class FlagUris {
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
