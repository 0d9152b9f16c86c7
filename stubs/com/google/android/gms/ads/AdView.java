// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView), a library no
// registry serves to this build. It never fetches or shows an ad: it is an empty view that takes
// no room. a(request) is the SDK's obfuscated loadAd(AdRequest), called so by the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ConfigHolder2;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for a banner; there is no ad service, so nothing is loaded and the view stays empty. */
    public void a(ConfigHolder2 request) {
    }

    public void loadAd(ConfigHolder2 request) {
        a(request);
    }
}
