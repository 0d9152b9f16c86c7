/*
 * Supplies a new, empty ConcurrentHashMap on each call to get.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapFactory implements ObjectSupplier {
    public ConcurrentMapFactory(TypeAdapterRegistry registry) {
    }

    @Override
    public Object get() {
        return new ConcurrentHashMap<>();
    }
}
