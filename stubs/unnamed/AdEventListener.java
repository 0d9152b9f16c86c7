// Stand-in for the ads SDK's ad-event listener (binder interface): lets the code compile and run; no ad loads, so no event is ever sent.
package unnamed;

public interface AdEventListener {
    default void onAdMetadata(AdError error) {
    }

    default void onAdLoaded() {
    }

    default void onAdFailed(int code) {
    }

    default void onAdLeftApp() {
    }

    default void onAdImpression() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdOpened() throws android.os.RemoteException {
    }
}
