/*
 * Keeps one process-wide context behind synchronized static accessors, and offers a token request
 * that always fails at once.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

/** Keeps the application context for code that has no context of its own. */
public class ContextHolder {
    private static Context context;

    public static synchronized void set(Context appContext) {
        context = appContext;
    }

    /**
     * Returns null until set has been called.
     */
    public static synchronized Context get() {
        return context;
    }

    /** The ads SDK's request token (ResponseFetcher's): no ads SDK runs here, so it fails at once. */
    public ListenableFuture<ErrorInfo> getToken() {
        // The future is failed before it is returned, so its listeners run at once.
        ResultFuture<ErrorInfo> token = new ResultFuture<>();
        token.setException(new IllegalStateException("No ad is loaded"));
        return token;
    }
}
