/*
 * An IOException that keeps the RequestSpec of the failed exchange alongside its message.
 */
package unnamed;

import java.io.IOException;

/** A failed HTTP exchange, with the request it answered. */
public class HttpException extends IOException {
    public final RequestSpec request;

    public HttpException(String message, RequestSpec request) {
        super(message);
        this.request = request;
    }
}
