// Stand-in for the ads SDK's copy of Volley's request: lets the code compile and run; no request queue runs it, so nothing is sent.
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class AbstractRequest<T> {
    /**
     * The method, URL and error listener are dropped here, unlike Volley's Request, which keeps
     * them.
     */
    public AbstractRequest(int method, String url, RequestConfig errorListener) {
    }

    public byte[] getBody() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public abstract ParsedResponse<T> parseNetworkResponse(HttpResponse2 response);

    public abstract void deliverResponse(Object response);
}
