// Stand-in for the ads SDK's activity probe (one of its process-wide components): lets the code compile and run; it only tells whether the app is in the foreground.
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

public class ActivityProbe {
    /** Whether this app's process is not the one the user sees. */
    public boolean isNotForeground(Activity activity) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
