// Stand-in for the ads SDK's ad overlay opener: lets the code compile and run; it opens nothing.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public class OverlayOpener {
    public static void open(Context context, AdOverlayInfoParcel overlay, boolean fromAdView) {
    }
}
