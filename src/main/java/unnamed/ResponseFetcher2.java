/*
 * Loads a request's response as an InputStream and converts it with a caller-supplied async
 * function. When the primary load fails with a RequestException, it retries through a fallback
 * source. All stages run on the shared executor.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ResponseFetcher2 {
    public final ListenableExecutorService executor;
    public final RequestFactory requestFactory;
    public final InstanceProvider<ResponseStore> responseCache;

    public <RetT> ListenableFuture<RetT> fetch(final CauseHolder request,
                                               final RequestSource<InputStream> primary, final RequestSource<InputStream> fallback,
                                               final AsyncFunction<InputStream, RetT> function) {
        final String localProto = request.protocol;
        final UrlUtils urlUtils = AppComponents.instance.urlUtils;
        // Requests with a local protocol fail immediately with INTERNAL_ERROR and never reach the
        // primary source. Otherwise, ExecutionException from the primary load is unwrapped to its
        // cause, so callers see the underlying exception type.
        final ListenableFuture<InputStream> f =
                UrlUtils.isLocalProtocol(localProto)
                        ? new ImmediateFuture.Failed<>(new RequestException(ErrorCode.INTERNAL_ERROR))
                        : CatchingFuture.create(primary.load(request), ExecutionException.class, CauseUnwrapper.INSTANCE, executor);
        // The stream is passed to function. A RequestException from loading or converting is then
        // handled by FallbackFetch, which holds the fallback source, the request and the same
        // function.
        return ChainableFuture.from(f)
                .catchAny(function, executor)
                .catchWithFallback(
                        RequestException.class,
                        new FallbackFetch(this, fallback, request, function),
                        executor);
    }

    public ResponseFetcher2(
            final ListenableExecutorService executor,
            final RequestFactory requestFactory,
            final InstanceProvider<ResponseStore> responseCache) {
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.responseCache = responseCache;
    }
}
