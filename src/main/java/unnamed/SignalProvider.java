/*
 * Contract for a provider that builds string keys, ids, labels and targets from a context, view
 * and activity, and is fed touch, scroll and view-touch events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface SignalProvider {

    String getTrackingKey(Context context, String eventType, View target);

    String getTrackingId(Context context, View target, Activity activity);

    String getLabel(Context context);

    void onTouch(MotionEvent event);

    void onScroll(int contentHeight, int viewportHeight, int scrollY);

    String resolveTarget(Context context, String eventType, View target, Activity activity);

    void onViewTouched(View target);

}
