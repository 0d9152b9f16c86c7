/*
 * Key for an adapter lookup: the Type is canonicalized once, and equals and hashCode use only that
 * full type b, so the raw class a never affects equality or hashing.
 */
package unnamed;

import java.lang.reflect.Type;

/** A type to find an adapter for: its raw class (a) and its full type (b). */
public final class qy8<T> {
    public final Class<? super T> a;
    public final Type b;

    @SuppressWarnings("unchecked")
    public qy8(Type type) {
        this.b = TypeUtil.canonicalize(type);
        this.a = (Class<? super T>) TypeUtil.getRawType(this.b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof qy8 && TypeUtil.typesEqual(b, ((qy8<?>) o).b);
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }
}
