/*
 * Implements NativeAdHolder by keeping one ad view in a final public field set at construction.
 */
package unnamed;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds a {@link UnifiedNativeAdView}.
 */
public final class NativeAdViewHolder implements NativeAdHolder
{
    public final UnifiedNativeAdView adView;

    public NativeAdViewHolder(UnifiedNativeAdView view)
    {
        this.adView = view;
    }
}
