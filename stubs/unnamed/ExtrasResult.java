// Stand-in for the ads SDK's request-extras signal: lets the code compile and run; sends nothing.
package unnamed;

import android.os.Bundle;

public final class ExtrasResult implements BundleWriter<Bundle> {
    @Override
    public void accept(Bundle bundle) {
    }
}
