/*
 * Immutable wrapper around a name string. The only factory turns null into the empty string, so
 * simpleName is never null and equals, hashCode and isDefined never fail on it.
 */
package unnamed;

/** The name of a property (jackson's PropertyName): empty when no name is given. */
public final class ReferenceScope {
    public final String simpleName;

    private ReferenceScope(String simpleName) {
        this.simpleName = simpleName;
    }

    public static ReferenceScope of(String simpleName) {
        return new ReferenceScope(simpleName == null ? "" : simpleName);
    }

    /** Whether a name is given. */
    public boolean isDefined() {
        // of(null) and of("") both give an undefined name, and the two are equal.
        return !simpleName.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReferenceScope && ((ReferenceScope) o).simpleName.equals(simpleName);
    }

    @Override
    public int hashCode() {
        return simpleName.hashCode();
    }

    @Override
    public String toString() {
        return simpleName;
    }
}
