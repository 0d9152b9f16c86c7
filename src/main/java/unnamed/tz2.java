/*
 * Builds JavaType values from classes and reflected Types through one shared instance, g. Every
 * path ends in n, which wraps a raw class, so generic detail is resolved down to a class.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Makes the JavaTypes of classes. */
public final class tz2 {
    /** The shared instance. */
    public static final tz2 g = new tz2();

    /** The type of a value nothing is known about (Object). */
    public static JavaType unknownType() {
        return g.n(Object.class);
    }

    /** The type of cls. */
    public JavaType n(Class<?> cls) {
        return SimpleTypeRef.of(cls);
    }

    /**
     * The type a reflected Type stands for: a type variable resolves through bindings (or its first
     * bound), a wildcard to its upper bound, a generic array to the array of its component.
     */
    public JavaType _fromAny(Object context, Type type, TypeBindings bindings) {
        if (type instanceof Class) {
            return n((Class<?>) type);
        }
        if (type instanceof ParameterizedType) {
            // Type arguments are dropped, so List<String> becomes the type of List.
            return n((Class<?>) ((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = _fromAny(context, ((GenericArrayType) type).getGenericComponentType(), bindings).rawClass;
            // An empty array of the resolved component is made only to get its class. For example,
            // T[] with T bound to String gives String[].
            return n(java.lang.reflect.Array.newInstance(component, 0).getClass());
        }
        if (type instanceof TypeVariable) {
            TypeVariable<?> variable = (TypeVariable<?>) type;
            JavaType bound = bindings == null ? null : bindings.findBoundType(variable.getName());
            // With no binding, the first declared bound is used: <T extends Number> gives Number
            // and an unbounded T gives Object. <T extends Comparable<T>> ends at the raw
            // Comparable, so the recursion stops.
            return bound != null ? bound : _fromAny(context, variable.getBounds()[0], bindings);
        }
        if (type instanceof WildcardType) {
            // Only the upper bound counts, so ? super Integer, whose upper bound is Object,
            // becomes Object.
            return _fromAny(context, ((WildcardType) type).getUpperBounds()[0], bindings);
        }
        throw new IllegalArgumentException("Unrecognized Type: " + type);
    }
}
