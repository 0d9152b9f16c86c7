// Stand-in for the ads SDK's cache of precached ad responses (keyed by body): lets the code compile and run; no ad response is fetched, so it stays empty.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseCache {
    public final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
}
