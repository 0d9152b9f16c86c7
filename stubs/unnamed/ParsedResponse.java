// Stand-in for the ads SDK's copy of Volley's parsed response: lets the code compile and run; no request is sent, so none is delivered.
package unnamed;

public class ParsedResponse<T> {
    /**
     * Both arguments are dropped here, while Volley's Response keeps them in its result and
     * cacheEntry fields.
     */
    public ParsedResponse(T result, CacheEntry cacheEntry) {
    }
}
