/*
 * Holds an HTTP status, body and not-modified flag, plus the headers as both a name-to-value map
 * and a list. The first two constructors derive whichever header form the caller left out from the
 * other, and the third stores both as given.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HttpResponse2 {
    public final int statusCode;
    public final byte[] body;
    @Nullable public final Map<String, String> headers;
    @Nullable public final List<HttpHeader> headerList;
    public final boolean notModified;

    public HttpResponse2(int statusCode, byte[] body, boolean notModified, long responseDelayMs, @Nullable List<HttpHeader> headerList) {
        this(statusCode, body, toHeaderMap(headerList), headerList, notModified, responseDelayMs);
    }

    @Deprecated
    public HttpResponse2(int statusCode, byte[] body, @Nullable Map<String, String> headers, boolean notModified, long responseDelayMs) {
        this(statusCode, body, headers, toHeaderList(headers), notModified, responseDelayMs);
    }

    /**
     * The header list is wrapped read-only, while the map is stored as passed. A null list stays
     * null.
     */
    public HttpResponse2(int statusCode, byte[] body, @Nullable Map<String, String> headers, @Nullable List<HttpHeader> headerList, boolean notModified, long responseDelayMs) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = notModified;
    }

    /**
     * Null gives null and an empty list gives an empty map. Names are matched ignoring case, so
     * when a name repeats (for example "Set-Cookie" twice) only the last value is kept.
     */
    private static Map<String, String> toHeaderMap(
            @Nullable List<HttpHeader> headerList) {
        if (headerList == null) {
            return null;
        } else if (headerList.isEmpty()) {
            return Collections.emptyMap();
        } else {
            final Map<String, String> map =
                    new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (HttpHeader header : headerList) {
                map.put(header.name, header.value);
            }
            return map;
        }
    }

    /**
     * Null gives null and an empty map gives an empty list. Entries are copied in the map's
     * iteration order.
     */
    private static List<HttpHeader> toHeaderList(
            @Nullable Map<String, String> headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.emptyList();
        } else {
            final List<HttpHeader> headerList =
                    new ArrayList<>(headers.size());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new HttpHeader(entry.getKey(), entry.getValue()));
            }
            return headerList;
        }
    }
}
