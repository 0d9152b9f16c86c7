// Stand-in for the ads SDK's session of a loaded ad with its overlay listener: lets the code compile and run; no ad is loaded, so it holds none.
package unnamed;

public class AdSessionImpl implements AdSession {
    public final Provider3<OverlayListener> overlayListener = () -> null;
}
