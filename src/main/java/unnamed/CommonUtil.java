/*
 * Wraps error and future helpers in short static calls: buildError delegates to Preconditions,
 * toError wraps a throwable, and immediate gives an already-completed future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Ad errors built from internal error codes, and an already-completed future. */
public final class CommonUtil {
    public static AdError buildError(ErrorCode code, String message, AdError cause) {
        return Preconditions.buildAdError(code, message, cause);
    }

    public static AdError toError(Throwable error) {
        // Uses only the throwable's message, which may be null, and keeps no cause.
        return buildError(ErrorCode.INTERNAL_ERROR, error.getMessage(), null);
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return FutureUtils.immediateFuture(value);
    }
}
