// Stand-in for the ads SDK's "app resumed" message: lets the code compile and run; hands the context to onResume.
package unnamed;

import android.content.Context;

public class ContextEvent implements ListenerRegistrar<ApplicationLifecycleListener> {
    public final Context context;

    public ContextEvent(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(ApplicationLifecycleListener listener) {
        listener.onResume(context);
    }
}
