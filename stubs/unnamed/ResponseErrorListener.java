// Stand-in for the ads SDK's error listener of LoggingVolleyRequest (hands a failed request to its response listener): lets the code compile and run; no request is sent, so no error arrives.
package unnamed;

import com.android.volley.Response;

public final class ResponseErrorListener implements RequestConfig {
    public ResponseErrorListener(Response.Listener<HttpResponse2> listener) {
    }
}
