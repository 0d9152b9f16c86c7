/*
 * Dagger factory that builds a new SchedulerBinding on every get() from the current values of its
 * two providers, reading the app service first.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SchedulerBindingFactory implements Factory {
    public final Provider<AppService> appProvider;
    public final Provider<SchedulerSource> webProvider;

    public SchedulerBindingFactory(Provider<AppService> appProvider, Provider<SchedulerSource> webProvider) {
        this.appProvider = appProvider;
        this.webProvider = webProvider;
    }

    @Override
    public final Object get() {
        AppService service = appProvider.get();
        SchedulerSource source = webProvider.get();
        return new SchedulerBinding(service, source);
    }
}
