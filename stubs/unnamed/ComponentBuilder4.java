// Stand-in for the ads SDK's signal that writes the ad request's parameters into the request bundle: lets the code compile and run; it writes nothing, as no ad is requested.
package unnamed;

import android.os.Bundle;

public final class ComponentBuilder4 implements BundleWriter<Bundle> {
    public ComponentBuilder4(AdRequestParameters params) {
    }

    @Override
    public void accept(Bundle bundle) {
    }
}
