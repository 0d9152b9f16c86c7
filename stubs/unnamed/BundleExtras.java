// Stand-in for the ads SDK's quality-signal extras: lets the code compile and run; no signal is collected, so the bundle is empty.
package unnamed;

import android.os.Bundle;

public class BundleExtras {
    public Bundle toBundle() {
        return new Bundle();
    }
}
