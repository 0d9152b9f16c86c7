// Stand-in for the ads SDK's banner ad listener: lets the code compile and run; no banner loads, so it hears nothing.
package unnamed;

public class BannerAdListener {
    public void onAdLoaded(LoadedBannerAd ad) {
    }

    public void onAdFailed() {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
