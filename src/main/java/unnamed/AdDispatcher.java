// Stand-in for the ads SDK's ad-overlay launcher: lets the code compile and run; it starts no overlay activity.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public class AdDispatcher {
    public static void launch(Context context, AdOverlayInfoParcel overlay, boolean fromAdView) {
    }
}
