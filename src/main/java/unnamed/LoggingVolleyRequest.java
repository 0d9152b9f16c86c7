/*
 * A Volley GET request that passes the raw HttpResponse2 to its listener. When network logging is
 * enabled, it also logs the request at construction and, on delivery, the status and headers, an
 * error event for non-2xx statuses, and a non-null body. The error listener handed to the
 * superclass is built around the same listener.
 */
package unnamed;

import com.android.volley.Response;

import java.util.Map;

public final class LoggingVolleyRequest extends AbstractRequest {

    public final Response.Listener<HttpResponse2> listener;
    public final NetworkRequestLogger                logger;

    public LoggingVolleyRequest(String url, Response.Listener<HttpResponse2> listener) {
        // Method 0 is Volley's GET, which matches the "GET" recorded in the request log entry.
        super(0, url, new ResponseErrorListener(listener));

        this.listener = listener;
        this.logger = new NetworkRequestLogger(null);

        if (NetworkRequestLogger.isEnabled())
            logger.log("onNetworkRequest", new NetworkRequestParams(url, "GET", null, null));
    }

    @Override
    public final ParsedResponse<HttpResponse2> parseNetworkResponse(HttpResponse2 response) {
        return new ParsedResponse<>(response, Preconditions.toCacheEntry(response));
    }

    @Override
    public final void deliverResponse(Object response) {
        HttpResponse2 httpResponse = (HttpResponse2) response;
        NetworkRequestLogger logger = this.logger;
        Map<String, String> headers = httpResponse.headers;
        int statusCode = httpResponse.statusCode;
        if (NetworkRequestLogger.isEnabled()) {
            logger.log("onNetworkResponse", new ResponseStatusParams(statusCode, headers));
            // A status outside 200 to 299, such as 404, logs both the response event and an error
            // event.
            if (statusCode < 200 || statusCode >= 300) {
                logger.log("onNetworkRequestError", new RequestErrorParams(null));
            }
        }
        byte[] body = httpResponse.body;
        if (NetworkRequestLogger.isEnabled() && body != null) {
            this.logger.log("onNetworkResponseBody", new ResponseBodyParams(body));
        }
        // The listener receives the response whatever the status code, so callers must check
        // statusCode themselves.
        this.listener.onResponse(httpResponse);
    }

}
