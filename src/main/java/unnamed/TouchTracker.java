/*
 * Contract for receiving MotionEvents, resetting, and producing a JSONObject.
 */
package unnamed;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface TouchTracker {
    public void onTouchEvent(MotionEvent event);
    public void reset();

    JSONObject toJson();
}
