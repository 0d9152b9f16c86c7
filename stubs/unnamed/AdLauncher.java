// Stand-in for the ads SDK's interstitial show call: lets the code compile and run; no ad is loaded, so nothing is shown.
package unnamed;

import android.content.Context;

public interface AdLauncher {
    void show(boolean immersive, Context context);
}
