// Stand-in for the ads SDK's native-ad controller (its view delegate): lets the code compile and run; shows no ad.
package unnamed;

public final class NativeAdController {
    public final ViewDelegate viewDelegate;

    public NativeAdController(ViewDelegate viewDelegate) {
        this.viewDelegate = viewDelegate;
    }

    public interface ViewDelegate {
        void destroy();
    }
}
