// Stand-in for the ads SDK's in-app (component callbacks) listener: lets the code compile and run; each event is ignored unless a listener handles it.
package unnamed;

import android.content.Context;

public interface ComponentCallbacksListener {
    default void onCreate(Context context) {
    }

    default void onStart() {
    }

    default void onStop(Context context) {
    }
}
