/*
 * Writes the stored event ids into a JSONObject destination as a single comma-joined string under
 * "eid", so ["a","b"] becomes "a,b"; a JSONException is only logged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventIdJsonWriter implements BundleWriter {
    public List<String> eventIds;

    public EventIdJsonWriter(List<String> ids) {
        this.eventIds = ids;
    }

    @Override
    public final void accept(Object destination) {
        JSONObject jsonObject;
        // Any destination that is not a JSONObject makes this cast throw ClassCastException.
        jsonObject = (JSONObject)destination;
        try {
            jsonObject.put("eid", TextUtils.join(",", this.eventIds));
            return;
        }
        catch (JSONException ex) {
            Logger4.logError();
        }
    }
}
