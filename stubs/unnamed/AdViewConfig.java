// Stand-in for the ads SDK's adapter configuration of a web-view ad (its callbacks and view): lets the code compile and run; no adapter loads an ad.
package unnamed;

public final class AdViewConfig {
    public final RewardedAdCallbacks callbacks;
    public final ViewHolder view;

    public AdViewConfig(RewardedAdCallbacks callbacks, ViewHolder view) {
        this.callbacks = callbacks;
        this.view = view;
    }
}
