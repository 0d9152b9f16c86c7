/*
 * Holds an HTTP status code, header list and optional body stream. The two-argument constructor
 * builds a response without a body, with contentLength -1 and body null.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

public final class HttpResponse {
    public final int statusCode;
    public final List<HttpHeader> headers;
    public final int contentLength;
    public final InputStream body;

    public HttpResponse(int statusCode, List<HttpHeader> headers) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = -1;
        this.body = null;
    }

    public HttpResponse(int statusCode, List<HttpHeader> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }
}
