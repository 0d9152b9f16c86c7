package unnamed;

/** A generated injection factory: a provider that builds its value from other providers. */
public interface oz6<T> extends zz6<T> {
}
