/*
 * An immutable name and value pair for one HTTP header.
 */
package unnamed;

/** One HTTP header: a name and its value. */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
