/*
 * Keeps a process-wide list of registered classes; adding to it and reading it both lock the
 * class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Classes that registered themselves when loaded, in the order they did. */
public final class ClassRegistry {
    private static final List<Class<?>> classes = new ArrayList<>();

    private ClassRegistry() {
    }

    public static synchronized void register(Class<?> cls) {
        classes.add(cls);
    }

    public static synchronized List<Class<?>> getClasses() {
        // Returns a copy, so callers may iterate while others register.
        return new ArrayList<>(classes);
    }
}
