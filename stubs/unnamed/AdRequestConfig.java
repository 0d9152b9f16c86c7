// Stand-in for the ads SDK's interstitial show options (immersive mode, screen state, custom close...): lets the code compile and run; no ad is shown.
package unnamed;

public class AdRequestConfig {
    public AdRequestConfig(boolean transparentBackground, boolean screenLocked, boolean immersiveMode, boolean customClose, boolean hideStatusBar) {
    }
}
