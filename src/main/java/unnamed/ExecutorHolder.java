/*
 * Pairs a cached thread pool, which is created with each holder and adds threads on demand, with
 * the main executor the caller passes in.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executors shared by the app's background work. */
public class ExecutorHolder {
    public final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    public final Executor mainExecutor;

    public ExecutorHolder(Executor mainExecutor) {
        this.mainExecutor = mainExecutor;
    }
}
