// Stand-in for the ads SDK's fallback to locally made signals when the signals service fails: lets the code compile and run; no local signals are made, so the failure stands.
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class FallbackHandler implements AsyncFunction<Throwable, Object> {
    public final SignalsLoader loader;
    public final ErrorInfo request;
    public final int callingUid;

    public FallbackHandler(SignalsLoader loader, ErrorInfo request, int callingUid) {
        this.loader = loader;
        this.request = request;
        this.callingUid = callingUid;
    }

    @Override
    public ListenableFuture<Object> apply(Throwable failure) {
        return new ImmediateFuture.Failed<>(failure);
    }
}
