// Stand-in for the ads SDK's web-view message bridge: lets the code compile and run; shows/fetches nothing.
package unnamed;

import java.util.Map;

public final class MessageBridge {
    public static final class Dispatcher {
        public void dispatch(String method, Map<String, Object> args) {
        }
    }

    public final Dispatcher dispatcher = new Dispatcher();
}
