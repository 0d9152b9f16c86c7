package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background pool the ad components run their work on. */
public final class BackgroundExecutors {
    public static final Executor DEFAULT = Executors.newCachedThreadPool();
    public static final Executor executor = DEFAULT;

    private BackgroundExecutors() {
    }
}
