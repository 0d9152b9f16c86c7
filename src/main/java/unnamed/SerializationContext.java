package unnamed;

/** The context a JsonSerializer runs in. */
public interface SerializationContext {
}
