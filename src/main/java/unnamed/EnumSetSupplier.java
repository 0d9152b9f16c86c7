/*
 * Each get reads the first type argument and returns a new empty EnumSet of that type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** Makes empty EnumSets of the element type the set type names. */
public final class EnumSetSupplier implements ObjectSupplier<Object> {
    public final Type type;

    public EnumSetSupplier(TypeAdapterRegistry registry, Type type) {
        this.type = type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object get() {
        // EnumSet<Color> gives EnumSet.noneOf(Color.class); a raw EnumSet, or a wildcard or
        // type-variable argument, reaches the exception.
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        throw new IllegalStateException("Invalid EnumSet type: " + type);
    }
}
