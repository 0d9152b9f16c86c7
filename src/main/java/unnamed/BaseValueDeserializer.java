/*
 * Binds a deserializer to the value class it reads; subclasses implement deserialize with the
 * parser and the decoding context.
 */
package unnamed;

/** Base of the deserializers of one value class. */
public abstract class BaseValueDeserializer<T> {
    public final Class<?> valueClass;

    protected BaseValueDeserializer(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public abstract T deserialize(InputInstance parser, DecodingContext context);
}
