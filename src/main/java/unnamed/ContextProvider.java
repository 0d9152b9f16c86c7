/*
 * Builds a new ApiSource on each get() call from a Context and a ListenableExecutorService,
 * fetched from their own providers at that moment.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class ContextProvider implements Provider<Object> {
    public final Provider<Context> context;
    public final Provider<ListenableExecutorService> helper;

    public ContextProvider(Provider<Context> provider3, Provider<ListenableExecutorService> provider32) {
        context = provider3;
        helper = provider32;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each get() call returns a distinct ApiSource.
        Context context2 = this.context.get();
        ListenableExecutorService manager = this.helper.get();
        return new ApiSource(context2, manager);
    }
}
