// Stand-in for the ads SDK's "app paused" message: lets the code compile and run; hands the context to onPause.
package unnamed;

import android.content.Context;

public class ContextNotice implements ListenerRegistrar<ApplicationLifecycleListener> {
    public final Context context;

    public ContextNotice(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(ApplicationLifecycleListener listener) {
        listener.onPause(context);
    }
}
