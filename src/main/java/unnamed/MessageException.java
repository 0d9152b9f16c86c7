package unnamed;

/**
 * Exception carrying only a message, passed straight to TextException.
 */
public class MessageException extends TextException {
    public MessageException(String message) {
        super(message);
    }
}
