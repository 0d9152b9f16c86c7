package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new ResultLoader, calling get() on all six providers in constructor-argument
 * order. Nothing is cached here, so any reuse depends on the providers passed in.
 */
public final class ResultLoaderFactory implements Provider2 {
    public final Provider3<AbstractResultSource> resultSourceProvider;
    public final Provider3<Context> contextProvider;
    public final Provider3<Executor> executorProvider;
    public final Provider3<Pool> poolProvider;
    public final Provider3<AdRequestParameters> loggerProvider;
    public final Provider3<ClockSource> clockProvider;

    public ResultLoaderFactory(Provider3<AbstractResultSource> resultSourceProvider, Provider3<Context> contextProvider, Provider3<Executor> executorProvider, Provider3<Pool> poolProvider, Provider3<AdRequestParameters> loggerProvider, Provider3<ClockSource> clockProvider) {
        this.resultSourceProvider = resultSourceProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.poolProvider = poolProvider;
        this.loggerProvider = loggerProvider;
        this.clockProvider = clockProvider;
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new ResultLoader(this.resultSourceProvider.get(), this.contextProvider.get(), this.executorProvider.get(), this.poolProvider.get(), this.loggerProvider.get(), this.clockProvider.get());
    }
}
