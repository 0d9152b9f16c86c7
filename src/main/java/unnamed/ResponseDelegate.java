/*
 * A callback for a finished request, given its URL, status, error, body and multi-valued headers
 * together.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ResponseDelegate {
    void handleResponse(String url, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
