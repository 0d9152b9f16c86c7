// Stand-in for the ads SDK's class-cache signal: lets the code compile and run; sends nothing.
package unnamed;

import android.os.Bundle;

public final class ClassCacheResult implements BundleWriter<Bundle> {
    @Override
    public void accept(Bundle bundle) {
    }
}
