// Stand-in for the ads SDK's native-ad state (session, listeners, settings): lets the code compile and run; no native ad loads, so no callback comes.
package unnamed;

public class Snapshot {
    public Snapshot(Object... parts) {
    }

    public void onClosed() {
    }

    public void onItemLoaded(Placement placement) {
    }

    public void onTokenReceived(TokenPlacement placement) {
    }

    public void onHidden() {
    }

    public void onShown() {
    }

    public void startCallbacks() {
    }
}
