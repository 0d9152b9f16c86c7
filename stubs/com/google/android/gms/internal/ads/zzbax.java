// Stand-in for the Google Mobile Ads video-ad view: lets the code compile and run; plays nothing.
package com.google.android.gms.internal.ads;

import unnamed.WebViewHost;

public class zzbax {
    public WebViewHost h;
}
