/*
 * Produces builders asynchronously. Each createBuilder call submits a new ProviderTask holding
 * this provider to the dispatcher and returns the future for its ConsentBundleWriter result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

public final class ContextTaskProvider implements ComponentBuilderProvider<ConsentBundleWriter> {
    public final Context context;
    public final ListenableExecutorService dispatcher;

    @Override
    public final ListenableFuture<ConsentBundleWriter> createBuilder() {
        return this.dispatcher.submit(new ProviderTask(this));
    }

    public ContextTaskProvider(Context context, ListenableExecutorService dispatcher) {

        this.context = context;
        this.dispatcher = dispatcher;
    }
}
