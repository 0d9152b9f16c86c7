package unnamed;

/** A value computed on its first get() (an injected lazy binding). */
public interface LazyRef<T> extends dagger.Lazy<T> {
}
