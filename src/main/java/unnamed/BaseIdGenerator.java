/*
 * Ties an id generator to the scope class given at construction.
 */
package unnamed;

/** An id generator for one scope class. */
public abstract class BaseIdGenerator<T> extends IdGenerator<T> {
    public final Class<?> type;

    protected BaseIdGenerator(Class<?> type) {
        this.type = type;
    }
}
