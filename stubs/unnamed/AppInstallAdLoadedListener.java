// Stand-in for the ads SDK's app-install-ad loaded listener (binder interface): lets the code compile and run; no native ad loads, so it is never called.
package unnamed;

import android.os.IInterface;

public interface AppInstallAdLoadedListener extends IInterface {
    void onAppInstallAdLoaded(NativeAdContent ad);
}
