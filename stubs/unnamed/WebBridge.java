// Stand-in for the ads SDK's web-view message channel: lets the code compile and run; shows/fetches nothing.
package unnamed;

import java.util.Map;

public final class WebBridge {
    public static final class Channel {
        public void send(String method, Map args) {
        }
    }

    public final Channel channel = new Channel();
}
