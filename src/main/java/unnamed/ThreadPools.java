/*
 * Holds the executors used across the program: one for the main thread and one cached pool of
 * daemon threads named sdk-background. The six extra fields all point to that same pool, so work
 * sent through any of them shares its threads.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors the SDK pieces run their work and listeners on: the main thread and one shared background pool. */
public final class ThreadPools {
    public static final Executor main = new MainThreadExecutor();
    /**
     * The cached pool makes threads when needed and reuses idle ones. Being daemons, they do not
     * keep the JVM alive at exit.
     */
    public static final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sdk-background");
        thread.setDaemon(true);
        return thread;
    });
    // Callers name the shared background pool in several ways.
    public static final Executor executor = background;
    public static final Executor backgroundExecutor = background;
    public static final Executor defaultExecutor = background;
    public static final Executor sharedExecutor = background;
    public static final Executor DEFAULT_EXECUTOR = background;
    public static final Executor listenerExecutor = background;

    /**
     * Private, so the class is never instantiated and only its static fields are used.
     */
    private ThreadPools() {
    }
}
