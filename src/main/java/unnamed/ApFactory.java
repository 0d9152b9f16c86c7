/*
 * Supplies AdService objects for dependency injection from the four providers passed at
 * construction: a context, a clock source, a request factory and an executor. get builds a new
 * AdService from fresh provider values on each call and keeps none.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class ApFactory implements Provider<Object> {
    public final Provider<Context> androidContextProvider;
    public final Provider<ClockSource> clockSourceProvider;
    public final Provider<AdRequestFactory> adRequestFactoryProvider;
    public final Provider<Executor> executorProvider;

    public ApFactory(Provider<Context> p0, Provider<ClockSource> p1, Provider<AdRequestFactory> p2, Provider<Executor> p3) {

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
