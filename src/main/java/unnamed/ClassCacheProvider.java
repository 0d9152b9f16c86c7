/*
 * Produces a ClassCacheResult asynchronously. createBuilder submits a ClassCacheCallable, built
 * with this provider and so with its handler and app context, to the executor service and returns
 * the future at once.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

public final class ClassCacheProvider implements ComponentBuilderProvider<ClassCacheResult> {
    public Context appContext;
    public HandlerInfo handler;
    public ListenableExecutorService threadContextListenerProvider;

    public ClassCacheProvider(HandlerInfo handler, ListenableExecutorService threadContextListenerProvider, Context appContext) {
        this.handler = handler;
        this.threadContextListenerProvider = threadContextListenerProvider;
        this.appContext = appContext;
    }

    @Override
    public final ListenableFuture<ClassCacheResult> createBuilder() {
        return this.threadContextListenerProvider.submit(new ClassCacheCallable(this));
    }
}
