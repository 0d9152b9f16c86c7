/*
 * Parsers that read no wire fields keep the default, which throws IllegalStateException naming the
 * parser class.
 */
package unnamed;

/** Reads messages of one type. */
public interface MessageParser<T> extends MessageMarker<T> {
    /** Reads a message from its wire bytes; parsers of messages that know their wire fields override this. */
    default T parseFrom(ByteInput bytes, RegistryLookup registry) {
        throw new IllegalStateException(getClass().getName() + " reads no wire fields");
    }
}
