package unnamed;

/** Provides instances of T (a dependency-graph binding). */
public interface Provider4<T> extends javax.inject.Provider<T> {
}
