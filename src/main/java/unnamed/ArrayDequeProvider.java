/*
 * Supplies a new, empty ArrayDeque on every get call for callers of ObjectSupplier.
 */
package unnamed;

import java.util.ArrayDeque;

public class ArrayDequeProvider implements ObjectSupplier {
    public ArrayDequeProvider(TypeAdapterRegistry registry) {}

    @Override
    public Object get() {
        return new ArrayDeque<>();
    }
}
