/*
 * Holds empty header and parameter arrays; every array field is final and set to a shared empty
 * array, so hasItems returns false and iterate yields nothing.
 */
package unnamed;

import java.io.Serializable;

public final class ItemSet implements Serializable {
    public static final ParamEntry[] EMPTY_PARAMS = new ParamEntry[0];
    public static final HeaderEntry[] EMPTY_HEADERS = new HeaderEntry[0];
    public final ParamEntry[] cacheControl = ItemSet.EMPTY_PARAMS;
    /**
     * Refers to the same array instance as cacheControl rather than a copy.
     */
    public final ParamEntry[] cookieParams = cacheControl;
    public final HeaderEntry[] requestHeaders = ItemSet.EMPTY_HEADERS;

    public boolean hasItems() {
        return requestHeaders.length > 0;
    }

    public Iterable<HeaderEntry> iterate() {
        return new ArrayIterable<>(requestHeaders);
    }
}
