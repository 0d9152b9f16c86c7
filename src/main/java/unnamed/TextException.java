package unnamed;

public class TextException extends FontParseException {
    public TextException(String message) {
        super(message);
    }
}
