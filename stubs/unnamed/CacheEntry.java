// Stand-in for the ads SDK's HTTP cache entry (body, validators, lifetimes and headers of a response, or a precached ad body with its JSON): lets the code compile and run; nothing is cached, as no ad response is fetched.
package unnamed;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class CacheEntry {
    public byte[] data;
    public String etag;
    public long serverDate;
    public long lastModified;
    public long ttl;
    public long softTtl;
    public Map<String, String> responseHeaders = Collections.emptyMap();
    public ContentResult body;
    public JSONObject json;

    public CacheEntry() {
    }

    public CacheEntry(ContentResult body, JSONObject json) {
        this.body = body;
        this.json = json;
    }
}
