// Stand-in for the ads SDK's signal bundles: lets the code compile and run; writes and sends no signals.
package unnamed;

import android.os.Bundle;

public final class SignalBundles {
    public static final BundleWriter<Bundle> EMPTY = bundle -> { };

    private SignalBundles() {
    }
}
