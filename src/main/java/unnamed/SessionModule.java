/*
 * Holds the view given at construction, unchanged, for the graph to provide.
 */
package unnamed;

import android.view.View;

/** Dependency-graph module that provides the session's view. */
public final class SessionModule {
    public final View view;

    public SessionModule(View view) {
        this.view = view;
    }
}
