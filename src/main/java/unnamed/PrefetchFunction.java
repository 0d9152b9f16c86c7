/*
 * Turns a finished prefetch result into the next prefetch step. When the result has a request and
 * a payload, it logs an in-memory cache event to the request's event logger, then hands the cached
 * response and the session handler to the prefetcher. Any other input fails with an INTERNAL_ERROR
 * PrefetchException.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class PrefetchFunction implements AsyncFunction {
    public final Prefetcher prefetcher;
    public final SessionHandler sessionHandler;

    @Override
    public final ListenableFuture apply(Object input) {
        try {
            Prefetcher prefetcher = this.prefetcher;
            SessionHandler sessionHandler = this.sessionHandler;
            PrefetchResult result = (PrefetchResult) input;
            if (result != null && result.request != null) {
                PrefetchPayload payload = result.payload;
                if (payload != null) {
                    // The payload must be a CachedPrefetchPayload; any other kind throws
                    // ClassCastException, which the catch passes on.
                    CachedPrefetchPayload cached = (CachedPrefetchPayload) payload;
                    AdLoadEvent.Builder builder = AdLoadEvent.newBuilder();
                    AdLoadEvent.CacheInfo.Builder cacheInfoBuilder = AdLoadEvent.CacheInfo.newBuilder();
                    cacheInfoBuilder.setCacheType(AdLoadEvent.CacheType.IN_MEMORY);
                    cacheInfoBuilder.setDetails(AdLoadEvent.CacheDetails.DEFAULT_INSTANCE.toBuilder());
                    builder.setCacheInfo(cacheInfoBuilder);
                    // Logged before prefetch is called, so the event is recorded even if prefetch
                    // throws.
                    result.request.context.eventLogger.log(new LoggedEvent(builder.build()));
                    return prefetcher.prefetch(result.request, cached.response, sessionHandler);
                }
            }
            throw new PrefetchException(ErrorCode.INTERNAL_ERROR, "Empty prefetch");
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public PrefetchFunction(Prefetcher prefetcher, SessionHandler sessionHandler) {
        this.prefetcher = prefetcher;
        this.sessionHandler = sessionHandler;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
