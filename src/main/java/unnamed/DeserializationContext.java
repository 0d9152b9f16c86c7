package unnamed;

/** The context a JsonDeserializer runs in. */
public interface DeserializationContext {
}
