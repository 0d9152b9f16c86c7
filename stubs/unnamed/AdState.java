// Stand-in for the ads SDK's JS engine connection (pending, then ready or failed): lets the code compile and run; no engine is ever made, so a connection only fails.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdState {
    /** Status: 0 pending, -1 failed (1, ready, never comes). */
    private int status;
    private final List<Runnable> failureListeners = new ArrayList<>();
    public final RouteConfigurer<AdInstance> handler;

    public AdState(RouteConfigurer<AdInstance> handler) {
        this.handler = handler;
    }

    public synchronized int getStatus() {
        return status;
    }

    /** The success listener would get the engine; only the failure listener can run. */
    public void addListeners(ResultCallback4<AdInstance> onReady, Runnable onFailure) {
        synchronized (this) {
            if (status != -1) {
                failureListeners.add(onFailure);
                return;
            }
        }
        onFailure.run();
    }

    public void cancel() {
        List<Runnable> listeners;
        synchronized (this) {
            if (status == -1) {
                return;
            }
            status = -1;
            listeners = new ArrayList<>(failureListeners);
            failureListeners.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public ConnectionHandle getHandle() {
        return new ConnectionHandle(this);
    }
}
