/*
 * Holds an executor, a config source, request parameters and a tag. Each createBuilder call
 * submits a new CachedJsonCallable built from this factory to the executor and returns its future;
 * nothing is cached between calls here.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProviderFactory6 implements ComponentBuilderProvider<ProviderResult> {
    public final ListenableExecutorService executor;
    public final ConfigSource config;
    public final AdRequestParameters provider;
    public final String tag;

    public ProviderFactory6(ListenableExecutorService executor, ConfigSource config, AdRequestParameters provider, String tag) {
        this.executor = executor;
        this.config = config;
        this.provider = provider;
        this.tag = tag;
    }

    @Override
    public final ListenableFuture<ProviderResult> createBuilder() {
        return executor.submit(new CachedJsonCallable(this));
    }
}
