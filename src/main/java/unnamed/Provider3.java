package unnamed;

import javax.inject.Provider;

/** Provides instances of T (a dependency-graph binding). */
public interface Provider3<T> extends Provider<T>, ValueProvider<T> {
}
