// Stand-in for the ads SDK's ad-event emitter (it holds the ad's remote listeners): lets the code compile and run; no listener is set, so nothing is emitted.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class Storage {
    public final AtomicReference<Object> callbackRef = new AtomicReference<>();
    public final AtomicReference<Object> closeRef = new AtomicReference<>();
    public final AtomicReference<Object> callbacks = new AtomicReference<>();

    public void setMetadata(String key, String value) {
    }

    public void finish() {
    }

    /** Emits the ad's pending events: none is pending. */
    public void dispatch() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }

    public void handleSetup(AdErrorParcel error) {
    }
}
