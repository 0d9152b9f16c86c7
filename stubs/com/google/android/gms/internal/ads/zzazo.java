// Stand-in for the Google Mobile Ads media-view container: lets the code compile and run; plays nothing.
package com.google.android.gms.internal.ads;

import unnamed.WebViewHost;

public class zzazo {
    public WebViewHost q;
}
