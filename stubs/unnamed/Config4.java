// Stand-in for the ads SDK's chained ad-event emitter: lets the code compile and run; no listener is set, so nothing is emitted.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class Config4 {
    public Config4 next;
    public final AtomicReference<Object> callbacks = new AtomicReference<>();

    public void handleMessage(Request request, String name, String value) {
    }

    public void detach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void handleSetup(AdErrorParcel error) {
    }
}
