// Stand-in for the ads SDK's ad payload kept in memory: lets the code compile and run; no ad is prefetched, so it holds no response.
package unnamed;

public class CachedPrefetchPayload extends PrefetchPayload {
    public AdServerResponse response;
}
