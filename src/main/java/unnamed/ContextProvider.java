package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider2 {
    public final Provider3<Context> context;
    public final Provider3<ListenableExecutorService> helper;

    public ContextProvider(Provider3<Context> provider3, Provider3<ListenableExecutorService> provider32) {
        context = provider3;
        helper = provider32;
    }

    /**
     * Builds a new ApiSource on each call, taking the context and AdManager from their providers
     * each time.
     */
    @Override
    public final Object get() {
        Context context2 = this.context.get();
        ListenableExecutorService manager = this.helper.get();
        return new ApiSource(context2, manager);
    }
}
