/*
 * Ignores the registry and returns a new, empty ArrayList on every get call.
 */
package unnamed;

import java.util.ArrayList;

public final class ListSupplier implements ObjectSupplier<Object> {
    public ListSupplier(TypeAdapterRegistry registry) {
    }

    @Override
    public Object get() {
        return new ArrayList<Object>();
    }
}
