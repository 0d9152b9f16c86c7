/*
 * Builds a new ResultLoader on each get() call from six injected providers: result source,
 * context, executor, pool, request parameters and clock.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class ResultLoaderFactory implements Provider<Object> {
    public final Provider<AbstractResultSource> resultSourceProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Pool> poolProvider;
    public final Provider<AdRequestParameters> loggerProvider;
    public final Provider<ClockSource> clockProvider;

    /**
     * Only stores the providers; none of them is read until get() is called.
     */
    public ResultLoaderFactory(Provider<AbstractResultSource> resultSourceProvider, Provider<Context> contextProvider, Provider<Executor> executorProvider, Provider<Pool> poolProvider, Provider<AdRequestParameters> loggerProvider, Provider<ClockSource> clockProvider) {
        this.resultSourceProvider = resultSourceProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.poolProvider = poolProvider;
        this.loggerProvider = loggerProvider;
        this.clockProvider = clockProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Holds no cache of its own: each call reads all six providers again and returns a new
        // ResultLoader, so any reuse depends on the providers passed in.
        return new ResultLoader(this.resultSourceProvider.get(), this.contextProvider.get(), this.executorProvider.get(), this.poolProvider.get(), this.loggerProvider.get(), this.clockProvider.get());
    }
}
