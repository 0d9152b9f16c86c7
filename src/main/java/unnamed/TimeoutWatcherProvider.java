/*
 * Builds a new TimeoutWatcher on each get from four injected providers: a notifier, app settings,
 * a scheduled executor and a plain executor. Each get asks every provider afresh, so whether
 * instances are shared depends on those providers.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class TimeoutWatcherProvider implements Provider<Object> {
    public final Provider<OneShotNotifier> notifierProvider;
    public final Provider<AppSettings> settingsProvider;
    public final Provider<ScheduledExecutorService> schedulerProvider;
    public final Provider<Executor> executorProvider;

    public TimeoutWatcherProvider(Provider<OneShotNotifier> notifierProvider, Provider<AppSettings> settingsProvider,
            Provider<ScheduledExecutorService> schedulerProvider, Provider<Executor> executorProvider) {
        this.notifierProvider = notifierProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in constructor-argument order before the watcher is built.
        OneShotNotifier notifier = this.notifierProvider.get();
        AppSettings settings = this.settingsProvider.get();
        ScheduledExecutorService scheduler = this.schedulerProvider.get();
        Executor executor = this.executorProvider.get();
        return new TimeoutWatcher(notifier, settings, scheduler, executor);
    }
}
