package unnamed;

/** A serializer or deserializer an annotation names for a member or class; the base introspector names none. */
public interface ValueHandler<T> {
}
