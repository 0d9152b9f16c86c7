/*
 * Wraps a Context in a ContextInitializer, ContextEvent or ContextNotice and passes it to the
 * inherited dispatch of an ObservableSet over the ApplicationLifecycleListener tasks given at
 * construction.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ContextEventDispatcher extends ObservableSet<ApplicationLifecycleListener> {
    public ContextEventDispatcher(Set<ExecutorTask<ApplicationLifecycleListener>> set) {
        super(set);
    }

    public final void dispatchInitializer(final Context context) {
        super.dispatch(new ContextInitializer(context));
    }

    public final void dispatchEvent(Context context) {
        dispatch(new ContextEvent(context));
    }

    public final void dispatchNotice(Context context) {
        dispatch(new ContextNotice(context));
    }
}
