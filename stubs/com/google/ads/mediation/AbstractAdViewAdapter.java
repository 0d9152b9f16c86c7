// Stand-in for the Google Mobile Ads mediation adapter base (com.google.ads.mediation): lets the code compile and run; loads no ad.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
