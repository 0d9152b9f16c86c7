// Stand-in for the Google Mobile Ads web-view bridge: lets the code compile and run; shows, loads and sends nothing.
package com.google.android.gms.internal.ads;

import unnamed.WebViewHost;

public class zzbad implements WebViewHost {
    /** The ad's load listener: nothing listens, as no ad runs here. */
    public static class Listener {
        public void b() {
        }
    }

    public final Listener e = new Listener();

    /** Tells the ad that its listeners are set: nothing to tell, no ad runs here. */
    public void m() {
    }

    /** Passes an event to the ad's page: no page is loaded here. */
    public void o(String eventName, String eventData) {
    }
}
