/*
 * Passes its type to bz2 and requires subclasses to provide o, which returns the same serializer
 * but writing its elements with a given type serializer.
 */
package unnamed;

/** Serializer of a container of values (array, collection, map). */
public abstract class cw2<T> extends bz2<T> {
    public cw2(Class<T> type) {
        super(type);
    }

    /** The same serializer writing its elements with the given type serializer. */
    public abstract cw2<?> o(TypeSerializerBase elementTypeSerializer);
}
