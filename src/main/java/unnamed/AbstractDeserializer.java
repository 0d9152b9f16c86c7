/*
 * Base for readers that turn parser input into values of one class: a subclass implements
 * deserialize, while values tagged with a type id are passed whole to the given TypedDecoder.
 */
package unnamed;

/** Base of the deserializers of one value class. */
public abstract class AbstractDeserializer<T> {
    /**
     * The class this deserializer produces, fixed at construction.
     */
    public final Class<?> valueClass;

    protected AbstractDeserializer(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public abstract T deserialize(InputInstance parser, DecodeContext context);

    /** Reads a value that carries a type id: the type decoder finds the type and reads it. */
    public Object deserializeWithType(InputInstance parser, DecodeContext context, TypedDecoder typedDecoder) {
        return typedDecoder.readTyped(parser, context);
    }
}
