/*
 * Supplies a new, empty TreeSet on each get. Its elements are ordered naturally, so they must be
 * Comparable.
 */
package unnamed;

import java.util.TreeSet;

public final class SortedSetSupplier implements ObjectSupplier<Object> {
    /**
     * The registry is ignored.
     */
    public SortedSetSupplier(TypeAdapterRegistry registry) {
    }

    @Override
    public Object get() {
        return new TreeSet<Object>();
    }
}
