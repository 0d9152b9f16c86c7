/*
 * Holds one default instance of T, set in the constructor and final afterwards.
 */
package unnamed;

/**
 * Parser of a message type, keeping the type's default instance.
 */
public class DefaultInstanceParser<T> implements MessageParser<T> {
    public final T defaultInstance;

    public DefaultInstanceParser(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
