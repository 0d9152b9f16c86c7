// Stand-in for the ads SDK's ad overlay parcel (what a full-screen ad overlay is opened with): lets the code compile and run; no overlay is opened.
package com.google.android.gms.ads.internal.overlay;

public class AdOverlayInfoParcel {
    /**
     * Ignores every argument, unlike the SDK's parcel, which stores them.
     */
    public AdOverlayInfoParcel(Object adapter, Object adWebView, int orientation, Object versionInfo, String adUnit, Object showOptions, String url, String id) {
    }
}
