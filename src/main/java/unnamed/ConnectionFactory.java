package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ConnectionFactory implements Provider2 {
    public final Provider3<Settings> settingsProvider;
    public final Provider3<Context> contextProvider;
    public final Provider3<ScheduledExecutorService> scheduledExecutorProvider;
    public final Provider3<Executor> executorProvider;
    public final Provider3<Integer> developerModeTimeoutMinutesProvider;

    public ConnectionFactory(Provider3<Settings> settingsProvider, Provider3<Context> contextProvider, Provider3<ScheduledExecutorService> scheduledExecutorProvider, Provider3<Executor> executorProvider, Provider3<Integer> developerModeTimeoutMinutesProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.executorProvider = executorProvider;
        this.developerModeTimeoutMinutesProvider = developerModeTimeoutMinutesProvider;
    }

    /**
     * Every call builds a new Connection, asking each provider afresh in this order: settings,
     * context, scheduled executor, executor, timeout.
     */
    @Override public final Object get() {
        Settings settings = this.settingsProvider.get();
        Context context = this.contextProvider.get();
        ScheduledExecutorService scheduledExecutor = this.scheduledExecutorProvider.get();
        Executor executor = this.executorProvider.get();
        // Unboxing throws NullPointerException if the provider yields a null Integer.
        int timeout = this.developerModeTimeoutMinutesProvider.get().intValue();
        return new Connection(settings, context, scheduledExecutor, executor, timeout);
    }
}
