// Stand-in for the Google Mobile Ads mediation adapter base (com.google.ads.mediation): lets the code compile and run; loads no ad.
package com.google.ads.mediation;

import unnamed.AdCallbacks;
import unnamed.AdDelegate;
import unnamed.MediationRewardListener;
import unnamed.RewardEventWrapper;

public abstract class AbstractAdViewAdapter {
    /** The native ad an adapter loaded (its delegate to the remote ad). */
    public static class NativeAd {
        public AdDelegate delegate;
    }

    /** The adapter's native ad: none, as no ad loads. */
    public NativeAd nativeAd;
    /** The mediation listener the adapter reports to. */
    public Object listener;

    public static Object zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static NativeAd zzb(AbstractAdViewAdapter adapter) {
        return adapter.nativeAd;
    }

    /** The adapter's reward listener: its adapter and the mediation listener it reports to. */
    public static class e implements AdCallbacks.RewardListener {
        public AbstractAdViewAdapter b;
        public MediationRewardListener c;
    }

    /** A reward as the mediation listener receives it. */
    public static class a {
        public final RewardEventWrapper reward;

        public a(RewardEventWrapper reward) {
            this.reward = reward;
        }
    }
}
