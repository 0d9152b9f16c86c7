// Stand-in for the ads SDK's banner ad unit (its view container, listeners and refresh): lets the code compile and run; it loads no banner.
package unnamed;

import android.view.ViewGroup;

import java.util.concurrent.Executor;

public class AdUnitHost {
    public Object pendingRequest;
    public ViewGroup container;
    public Storage storage = new Storage();
    public Executor executor = Runnable::run;
    public final Refresher refreshScheduler = new Refresher();
    public AdEventListener eventListener;
    public BannerAdListener listener = new BannerAdListener();

    public AdUnitHost(Object... parts) {
    }

    /** Schedules the banner's next load: no banner loads, so none is scheduled. */
    public static class Refresher {
        public void schedule(long seconds) {
        }
    }
}
