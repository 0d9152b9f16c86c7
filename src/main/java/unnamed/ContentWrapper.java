/*
 * Wraps an HTTP response by passing it unchanged to ResponseWrapper.
 */
package unnamed;

public class ContentWrapper extends ResponseWrapper {
    public ContentWrapper(HttpResponse2 header) {
        super(header);
    }
}
