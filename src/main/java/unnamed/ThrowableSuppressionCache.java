/*
 * Holds a concurrent map from weak throwable references to suppressed-exception lists, plus a
 * queue for those references.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps weakly referenced throwables to their suppressed exceptions.
 */
public final class ThrowableSuppressionCache {
    /**
     * Initial capacity 16, load factor 0.75, concurrency level 10.
     */
    public final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>>
            suppressedExceptions =
            new ConcurrentHashMap<ThrowableWeakReference, List<Throwable>>(
                    16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue =
            new ReferenceQueue<Throwable>();
}
