/*
 * Each get returns a new, unshared, empty LinkedHashSet that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SetSupplier implements ObjectSupplier<Object> {
    public SetSupplier(TypeAdapterRegistry registry) {
    }

    @Override
    public Object get() {
        return new LinkedHashSet<Object>();
    }
}
