/*
 * Supplies a new empty LinkedHashMap on each get call, ignoring the constructor argument.
 */
package unnamed;

import java.util.LinkedHashMap;

public class LinkedHashMapFactory implements ObjectSupplier {
    public LinkedHashMapFactory(TypeAdapterRegistry constructorConstructor) {}

    @Override
    public Object get() {
        return new LinkedHashMap();
    }
}
