// Stand-in for the ads SDK's per-app signal cache: lets the code compile and run; keeps one slot per package name, filled only by the signal tasks.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class SignalHolder<T> {
    public final ConcurrentHashMap<String, AtomicReference<T>> slots = new ConcurrentHashMap<>();

    /** The slot of key, made empty on first use. */
    public AtomicReference<T> get(String key) {
        return slots.computeIfAbsent(key, k -> new AtomicReference<>());
    }
}
