// Stand-in for Play services measurement's property conversion: lets the code compile and run.
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class BundleUtils {
    /** One bundle holding all the given property bundles. */
    public static Bundle toBundle(List<Bundle> properties) {
        Bundle bundle = new Bundle();
        for (Bundle property : properties) {
            bundle.putAll(property);
        }
        return bundle;
    }
}
