/*
 * Single-method factory; a lambda or constructor reference can implement it.
 */
package unnamed;

/** Makes new instances of one type. */
public interface ObjectSupplier<T> {
    T get();
}
