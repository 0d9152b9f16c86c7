package unnamed;

/** Makes the value a deserializer reads when the input is not its usual form (jackson's ValueInstantiator). */
public interface NullValueProvider {
    /** The value made from what the delegate deserializer read. */
    Object createFromDelegate(DeserializationContext context, Object delegate);

    /** The value made from a string. */
    Object createFromString(DeserializationContext context, String value);
}
