// Stand-in for the ads SDK's activity-lifecycle listener: lets the code compile and run; each event is ignored unless a listener handles it.
package unnamed;

import android.content.Context;

public interface ApplicationLifecycleListener {
    default void initialize(Context context) {
    }

    default void onResume(Context context) {
    }

    default void onPause(Context context) {
    }

    default void onDestroy(Context context) {
    }
}
