/*
 * Returns a new, empty ConcurrentSkipListMap on each get, so no two callers share a map; its keys
 * sort in natural order.
 */
package unnamed;

import java.util.concurrent.ConcurrentSkipListMap;

public final class ConcurrentNavigableMapSupplier implements ObjectSupplier<Object> {
    public ConcurrentNavigableMapSupplier(TypeAdapterRegistry registry) {
    }

    @Override
    public Object get() {
        return new ConcurrentSkipListMap<Object, Object>();
    }
}
