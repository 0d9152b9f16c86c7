// Stand-in for a loaded banner ad: lets the code compile and run; no banner loads.
package unnamed;

import android.view.View;

public class LoadedBannerAd {
    public Info info;
    public final Session session = new Session();

    public View getView() {
        return null;
    }

    public long getRefreshInterval() {
        return 60;
    }

    public static class Info {
        public String label;
    }

    public static class Session {
        public final AdEventForwarder forwarder = new AdEventForwarder();
    }
}
