/*
 * Holds the context given at construction for providers such as AppContextFactory; null is
 * accepted here.
 */
package unnamed;

import android.content.Context;

/** Dependency-graph module that provides the application context. */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
