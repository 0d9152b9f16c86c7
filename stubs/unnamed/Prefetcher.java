// Stand-in for the ads SDK's ad prefetcher: lets the code compile and run; it prefetches nothing, so its future fails at once with "No ad is loaded".
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class Prefetcher {
    public ListenableFuture<Object> prefetch(PrefetchResult.Request request, AdServerResponse response, SessionHandler session) {
        ResultFuture<Object> result = new ResultFuture<>();
        result.setException(new IllegalStateException("No ad is loaded"));
        return result;
    }
}
