package unnamed;

/** A (possibly generic) Java type as the JSON binding sees it: its raw class, with a hash precomputed for cache lookups. */
public abstract class JavaType {
    public final Class<?> rawClass;
    public final int hash;

    protected JavaType(Class<?> rawClass, int additionalHash) {
        this.rawClass = rawClass;
        this.hash = rawClass.getName().hashCode() + additionalHash;
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public final int hashCode() {
        return hash;
    }
}
