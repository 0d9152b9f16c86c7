/*
 * Adapts a ResponseDelegate to the ResponseCallback interface by passing every onResult argument
 * to handleResponse unchanged and in the same order.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LoggerBridge implements ResponseCallback {
    public final ResponseDelegate delegate;

    public LoggerBridge(ResponseDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(String str, int i, Throwable th, byte[] bArr, Map<String, List<String>> map) {
        this.delegate.handleResponse(str, i, th, bArr, map);
    }
}
