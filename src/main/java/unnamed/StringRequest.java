/*
 * A request whose response body is decoded to a String. parseNetworkResponse takes the charset
 * from the Content-Type header and pairs the text with cache data from
 * Preconditions.parseCacheHeaders. deliverResponse then passes the string first to the logger
 * listener and then to the success callback, if one is set. The callback field is guarded by
 * mLock, and headers default to an empty map when none were given.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class StringRequest extends AbstractRequest {

    public final Object mLock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public SuccessCallback<String> mSuccessCallback;

    public final Map headers;

    public final byte body[];

    public final NetworkRequestLogger listener;

    @Override
    public final byte[] getBody() {
        return body != null ? body : null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.emptyMap();
    }

    @Override
    public final ParsedResponse parseNetworkResponse(HttpResponse2 response) {
        String s;
        try {
            // Use the charset from the Content-Type header, falling back to ISO-8859-1.
            Map<String, String> responseHeaders = response.headers;
            String charset = "ISO-8859-1";
            if (responseHeaders != null) {
                String contentType = responseHeaders.get("Content-Type");
                if (contentType != null) {
                    // For example, "text/html; charset=UTF-8" gives the parts after the first as
                    // "charset=UTF-8", which splits into charset and UTF-8. The key match is
                    // case-sensitive, and the first match wins.
                    String[] params = contentType.split(";", 0);
                    for (int i = 1; i < params.length; i++) {
                        String[] pair = params[i].trim().split("=", 0);
                        if (pair.length == 2 && pair[0].equals("charset")) {
                            charset = pair[1];
                            break;
                        }
                    }
                }
            }
            s = new String(response.body, charset);
        } catch (UnsupportedEncodingException unused) {
            // A charset name the platform does not support falls back to the platform default
            // charset.
            s = new String(response.body);
        }
        return new ParsedResponse(s, Preconditions.parseCacheHeaders(response));
    }

    @Override
    public final void deliverResponse(Object response) {
        String s = (String) response;
        listener.onResponse(s);
        SuccessCallback<String> callback;
        synchronized(mLock) {
            // The callback is copied under the lock but invoked outside it, so it runs without
            // holding mLock.
            callback = mSuccessCallback;
        }
        if (callback != null) {
            callback.onSuccess(s);
        }
    }

    public StringRequest(int method, String url, SuccessCallback callback, RequestConfig config, byte[] body, Map headers, NetworkRequestLogger listener) {
        super(method, url, config);
        this.body = body;
        this.headers = headers;
        this.listener = listener;
        mSuccessCallback = callback;
    }
}
