package unnamed;

import java.io.IOException;

/** Input bytes that do not form a valid message or string. */
public class MalformedInputException extends IOException {
    public MalformedInputException(String message) {
        super(message);
    }

    public static MalformedInputException create() {
        return new MalformedInputException("Protocol message had invalid UTF-8.");
    }
}
