// Stand-in for Play services' package-manager wrapper: lets the code compile and run; it only holds the context.
package unnamed;

import android.content.Context;

public class PackageManagerWrappers {
    public final Context context;

    public PackageManagerWrappers(Context context) {
        this.context = context;
    }

    public static PackageManagerWrappers of(Context context) {
        return new PackageManagerWrappers(context);
    }
}
