// Stand-in for the ads SDK's active-view JSON writer: lets the code compile and run; no ad is shown, so nothing is written.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface StorageHandle {
    JSONObject toJson(EventBuilder state) throws JSONException;
}
