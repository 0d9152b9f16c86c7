// Stand-in for the ads SDK's interstitial (full-screen) ad slot: the app has no ad service, so it never loads or shows an ad.
package unnamed;

import android.content.Context;

/**
 * Stand-in for a full-screen (interstitial) ad slot. The app has no ad service: load() fetches
 * nothing, so isLoaded() is false and every caller takes its "no ad loaded" path, going straight
 * on to the tool; show() has nothing to show and the callback is never called.
 */
public class TaskQueue {
    public String unitId;
    public TaskCallback callback;

    public TaskQueue(Context context) {
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void load(ConfigHolder2 request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
