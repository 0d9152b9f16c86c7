/*
 * Registers a listener by casting it to ApplicationLifecycleListener and calling initialize on it
 * at once with the stored Context. Any other type raises ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextInitializer implements ListenerRegistrar {
    public final Context context;

    @Override
    public final void addListener(Object param) {
        ((ApplicationLifecycleListener) param).initialize(this.context);
    }

    public ContextInitializer(Context context) {

        this.context = context;
    }
}
