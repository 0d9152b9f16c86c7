package unnamed;

/** Provides instances of T (a dependency-graph binding). */
public interface Provider3<T> extends Provider4<T>, ValueProvider<T> {
}
