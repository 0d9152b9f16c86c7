// Stand-in for the ads SDK's "ad loaded" notice to the ad's web-view bridge: lets the code compile and run; the bridge tells nothing, as no ad runs here.
package unnamed;

import com.google.android.gms.internal.ads.zzbad;

public final class AdLoadedRunnable implements Runnable {
    public final zzbad bridge;

    public AdLoadedRunnable(zzbad bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.m();
    }
}
