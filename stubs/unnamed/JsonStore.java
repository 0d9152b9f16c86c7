// Stand-in for the ads SDK's store of cached ad JSON: lets the code compile and run; no ad JSON is ever cached, so it holds none.
package unnamed;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class JsonStore {
    public boolean loaded = true;
    public final Map<String, Map<String, JSONObject>> entries = Collections.emptyMap();
    public final Object config = null;

    public void load() {
        loaded = true;
    }
}
