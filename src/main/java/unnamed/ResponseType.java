/*
 * The response kinds a request can ask for; RequestQueue acts only on JSON_OBJECT.
 */
package unnamed;

/** What a network request's response is turned into. */
public enum ResponseType {
    STRING,
    JSON_OBJECT,
    JSON_ARRAY,
    OK_HTTP_RESPONSE,
    BITMAP,
    PREFETCH,
    PARSED
}
