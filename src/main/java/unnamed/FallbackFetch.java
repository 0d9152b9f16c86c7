/*
 * Acts as the failure branch of a fetch chain. Given the primary source's RequestException, it
 * starts a load of the same request from the fallback source and chains function onto that stream.
 * The returned future completes with function's result, or fails if the fallback load or the
 * function fails.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

/** When the primary source fails, loads the request from the fallback source and passes the stream to the function. */
public final class FallbackFetch<RetT> implements AsyncFunction<RequestException, RetT> {
    public final ResponseFetcher2 owner;
    public final RequestSource<InputStream> fallback;
    public final CauseHolder request;
    public final AsyncFunction<InputStream, RetT> function;

    public FallbackFetch(ResponseFetcher2 owner, RequestSource<InputStream> fallback, CauseHolder request, AsyncFunction<InputStream, RetT> function) {
        this.owner = owner;
        this.fallback = fallback;
        this.request = request;
        this.function = function;
    }

    @Override
    public ListenableFuture<RetT> apply(RequestException failure) {
        // Chains the fallback's stream future into function and runs it on owner.executor, so the
        // result arrives only after both steps finish.
        return FutureUtils.transformAsync(fallback.load(request), function, owner.executor);
    }
}
