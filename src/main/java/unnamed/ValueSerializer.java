package unnamed;

/** Writes values of type T as JSON. */
public abstract class ValueSerializer<T> {
}
