/*
 * Keeps one ViewabilityTracker per View and forwards their events to this object's own observers.
 * trackView creates and registers a tracker the first time it sees a view, then sets that
 * tracker's timer interval. onEvent wraps each event in an ObserverAdapter and dispatches it. Both
 * methods synchronize on this, which guards the map.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ViewTrackerManager extends ObservableSet<Observer> implements Observer {

    public final Context context;

    public final AppSettings settings;

    @GuardedBy("this")
    public Map<View, ViewabilityTracker> trackers = new WeakHashMap<>(1);

    public ViewTrackerManager(Context context, Set<ExecutorTask<Observer>> tasks, AppSettings config) {

        super(tasks);
        this.context = context;
        this.settings = config;
    }

    public final synchronized void trackView(View view) {

        ViewabilityTracker localImpressionTracker = this.trackers.get(view);
        if (localImpressionTracker == null) {

            localImpressionTracker = new ViewabilityTracker(this.context, view);
            localImpressionTracker.listeners.add(this);
            localImpressionTracker.setState(3);
            this.trackers.put(view, localImpressionTracker);
        }
        // The custom interval from the flags applies only when settings are present and enabled
        // and the customIntervalEnabled flag is on. The return inside that branch skips the
        // default below, so every call sets the interval one way or the other.
        if (this.settings != null && this.settings.enabled) {
            if (AppComponent2.instance.flags.get(SettingsKeys.customIntervalEnabled).booleanValue()) {
                long temp = AppComponent2.instance.flags.get(SettingsKeys.customInterval).longValue();
                RateLimiter timer = localImpressionTracker.timer;
                synchronized (timer.lock) {
                    timer.intervalMillis = temp;
                    return;
                }
            }
        }
        RateLimiter timer = localImpressionTracker.timer;
        long defaultInterval = ViewabilityTracker.defaultInterval;
        synchronized (timer.lock) {
            timer.intervalMillis = defaultInterval;
        }
    }

    @Override
    public final synchronized void onEvent(ViewabilityEvent event) {
        dispatch(new ObserverAdapter(event));
    }
}
