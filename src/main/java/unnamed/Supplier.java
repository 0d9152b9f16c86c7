package unnamed;

/** Gives a value on each get() (the same one or a new one, as the supplier decides). */
public interface Supplier<T> {
    T get();
}
