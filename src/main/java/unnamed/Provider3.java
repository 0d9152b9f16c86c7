package unnamed;

/** Provides instances of T (a dependency-graph binding). */
public interface Provider3<T> extends javax.inject.Provider<T> {
}
