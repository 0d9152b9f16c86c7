/*
 * Writes the stored string into the JSONObject given to accept under the key "ms". A JSONException
 * is logged instead of being thrown.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class MillisecondsWriter implements BundleWriter {
    public final String milliseconds;

    public MillisecondsWriter(String milliseconds) {
        this.milliseconds = milliseconds;
    }

    @Override
    public final void accept(Object obj) {
        try {
            ((JSONObject) obj).put("ms", this.milliseconds);
        } catch (JSONException e) {
            Logger4.logError();
        }
    }
}
