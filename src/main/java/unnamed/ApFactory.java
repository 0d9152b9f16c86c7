package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get builds a new AdService, asking each provider in turn for context, clock, request
 * factory and executor.
 */
public final class ApFactory implements Provider2 {
    public final Provider3<Context> androidContextProvider;
    public final Provider3<ClockSource> clockSourceProvider;
    public final Provider3<AdRequestFactory> adRequestFactoryProvider;
    public final Provider3<Executor> executorProvider;

    public ApFactory(Provider3<Context> p0, Provider3<ClockSource> p1, Provider3<AdRequestFactory> p2, Provider3<Executor> p3) {

        this.androidContextProvider = p0;

        this.clockSourceProvider = p1;

        this.adRequestFactoryProvider = p2;

        this.executorProvider = p3;

    }

    @Override
    public final Object get() {
        return
                new AdService(this.androidContextProvider.get(), this.clockSourceProvider.get(), this.adRequestFactoryProvider.get(), this.executorProvider.get())
        ;
    }

}
