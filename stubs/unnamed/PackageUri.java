// Stand-in for Play-services' flag namespace URI: lets the code compile and run; reads nothing.
package unnamed;

import android.net.Uri;

public final class PackageUri {
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }

    public static Uri of(String packageName) {
        return forPackage(packageName);
    }
}
