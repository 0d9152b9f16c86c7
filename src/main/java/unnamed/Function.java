package unnamed;

/** Turns a value into another value. */
public interface Function<F, T> {
    T apply(F input);
}
