// Stand-in for the ads SDK's helpers: lets the code compile and run; it logs and sends nothing.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class AdUtil {
    public static void logError(String message, Throwable error) {
    }

    public static <V> ListenableFuture<V> submit(java.util.concurrent.Callable<V> task, ListenableExecutorService executor) {
        return executor.submit(task);
    }

    public static <V> ListenableFuture<V> immediateResult(V value) {
        return FutureUtils.immediateFuture(value);
    }
}
