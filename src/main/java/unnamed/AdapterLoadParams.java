/*
 * Bundles a loader callback, request settings and an adapter class name for loading an ad adapter;
 * a null class name is replaced by a fixed default class name, so adapterClassName is never null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class AdapterLoadParams {
    public final ResultPair loader;
    public final AppSettings config;
    public final String adapterClassName;

    public AdapterLoadParams(ResultPair interstitialAdLoadCallback, AppSettings mediationAdRequest, @Nullable String mediationAdapterClassName) {
        this.loader = interstitialAdLoadCallback;
        this.config = mediationAdRequest;
        this.adapterClassName = mediationAdapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : mediationAdapterClassName;
    }
}
