/*
 * An IOException that keeps the message and the underlying cause given to it.
 */
package unnamed;

import java.io.IOException;

/** Media data that could not be parsed. */
public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
