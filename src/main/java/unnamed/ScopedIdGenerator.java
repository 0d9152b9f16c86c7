/*
 * Base for id generators bound to one scope class, which goes to BaseIdGenerator. Subclasses
 * decide which other generators are compatible.
 */
package unnamed;

/** An id generator that takes ids from the objects themselves (jackson's PropertyGenerator), for one scope class. */
public abstract class ScopedIdGenerator extends BaseIdGenerator<Object> {
    protected ScopedIdGenerator(Class<?> scope) {
        super(scope);
    }

    /** Whether generator makes the same ids as this one, so one can stand for the other. */
    public abstract boolean isCompatible(IdGenerator<?> generator);
}
