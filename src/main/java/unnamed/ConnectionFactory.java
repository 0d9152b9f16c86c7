/*
 * Injection provider that builds a new Connection on every get() from five injected providers:
 * settings, context, a scheduled executor, a plain executor and a timeout in minutes.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ConnectionFactory implements Provider<Object> {
    public final Provider<Settings> settingsProvider;
    public final Provider<Context> contextProvider;
    public final Provider<ScheduledExecutorService> scheduledExecutorProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Integer> developerModeTimeoutMinutesProvider;

    public ConnectionFactory(Provider<Settings> settingsProvider, Provider<Context> contextProvider, Provider<ScheduledExecutorService> scheduledExecutorProvider, Provider<Executor> executorProvider, Provider<Integer> developerModeTimeoutMinutesProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.executorProvider = executorProvider;
        this.developerModeTimeoutMinutesProvider = developerModeTimeoutMinutesProvider;
    }

    /**
     * Each call queries all five providers again, so whether Connections share dependencies
     * depends on how those providers are scoped; callers receive Object and must cast.
     */
    @Override public final Object get() {
        Settings settings = this.settingsProvider.get();
        Context context = this.contextProvider.get();
        ScheduledExecutorService scheduledExecutor = this.scheduledExecutorProvider.get();
        Executor executor = this.executorProvider.get();
        // Unboxing throws NullPointerException if the timeout provider yields null.
        int timeout = this.developerModeTimeoutMinutesProvider.get().intValue();
        return new Connection(settings, context, scheduledExecutor, executor, timeout);
    }
}
