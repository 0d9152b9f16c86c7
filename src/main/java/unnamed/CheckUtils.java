/*
 * Wraps two library helpers: Dagger's builder-requirement check and Guava's read of a finished
 * future.
 */
package unnamed;

/** Checks of the injection runtime (Dagger's Preconditions). */
public final class CheckUtils {
    public static <T> void checkBuilderRequirement(T requirement, Class<T> type) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, type);
    }

    /** The value of a future that is done; a failure is thrown unchecked. */
    public static <V> V getDone(java.util.concurrent.Future<V> future) {
        try {
            return com.google.common.util.concurrent.Futures.getDone(future);
        } catch (java.util.concurrent.ExecutionException e) {
            // Only the cause is wrapped, so callers see the task's own failure. A future that is
            // not done, or that was cancelled, throws as Futures.getDone does.
            throw new com.google.common.util.concurrent.UncheckedExecutionException(e.getCause());
        }
    }
}
