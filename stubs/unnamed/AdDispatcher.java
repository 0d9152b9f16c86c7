// Stand-in for the ads SDK's ad-overlay launcher: lets the code compile and run; it starts no overlay activity.
package unnamed;

import android.content.Context;

public class AdDispatcher {
    /** The overlay is the ad-overlay parcel the overlay activity would be started with. */
    public static void launch(Context context, Object overlay, boolean fromAdView) {
    }
}
