// Stand-in for the ads SDK's viewability tracker of an ad view: lets the code compile and run; it measures nothing, so its listeners hear nothing.
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ViewabilityTracker {
    /** The least time between two viewability checks, in milliseconds. */
    public static final long defaultInterval = 1000L;

    public final Set<Observer> listeners = new CopyOnWriteArraySet<>();
    public final RateLimiter timer = new RateLimiter(defaultInterval);
    public final Context context;
    public final View view;
    public int state;

    public ViewabilityTracker(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setState(int state) {
        this.state = state;
    }
}
