// Stand-in for the ads SDK's session of a loaded ad with its overlay listener: lets the code compile and run; no ad is loaded, so it holds none.
package unnamed;

import javax.inject.Provider;

public class AdSessionImpl implements AdSession {
    public final Provider<OverlayListener> overlayListener = () -> null;
}
