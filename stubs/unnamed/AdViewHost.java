// Stand-in for the ads SDK's ad web view as an overlay sees it: lets the code compile and run; no overlay opens, so it only keeps the flag.
package unnamed;

public class AdViewHost {
    public boolean overlayOpen;

    public void setOverlayOpen(boolean open) {
        overlayOpen = open;
    }
}
