/*
 * Provider that holds three providers and calls none of them until its own get runs, so no
 * dependency is resolved at construction. Each get returns a distinct ViewTrackerManager, with no
 * caching.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.Set;

/**
 * Builds a new ViewTrackerManager on every get(), reading each provider anew each time.
 */
public final class ViewTrackerManagerFactory implements Provider<Object> {
    public final Provider<Context> contextProvider;
    public final Provider<AppSettings> dispatcherProvider;
    public final Provider<Set<ExecutorTask<Observer>>> setProvider;

    /**
     * Parameter order (context, set, dispatcher) differs from the field order, so match it when
     * calling.
     */
    public ViewTrackerManagerFactory(Provider<Context> contextProvider, Provider<Set<ExecutorTask<Observer>>> setProvider, Provider<AppSettings> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.setProvider = setProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Providers are read in constructor order (context, set, dispatcher), and the result is
        // typed only as Object.
        return new ViewTrackerManager(this.contextProvider.get(), this.setProvider.get(), this.dispatcherProvider.get());
    }
}
