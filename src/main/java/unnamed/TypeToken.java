/*
 * Captures a generic Type, taken either from the type argument of an anonymous subclass or from an
 * explicit Type. It stores the type after TypeUtil canonicalizes it, together with its raw class
 * and a hash computed once.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int c;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        // The type must come through a subclass that names the argument, such as new
        // TypeToken<List<String>>() {}. A plain new TypeToken() has Object as its superclass,
        // which is a Class, so it throws.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = TypeUtil.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.type);
        // Cached from the canonical type, so hashCode does no work per call.
        this.c = this.type.hashCode();
    }

    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        if (type == null) {
            // A null type raises a NullPointerException.
            throw null;
        }
        this.type = TypeUtil.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtil.getRawType(this.type);
        this.c = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && TypeUtil.typesEqual(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return TypeUtil.typeToString(this.type);
    }
}
