/*
 * Error record that adds optional response details to the base error's JSON, shown only when a
 * settings flag allows it; toString pretty-prints that JSON with two-space indentation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseErrorInfo extends BaseError {
    @Nullable
    public final ResponseInfo responseInfo;

    public ResponseErrorInfo(int i, @NonNull String str, @NonNull String str2, @Nullable BaseError errorInfo, @Nullable ResponseInfo responseInfo) {
        super(i, str, str2, errorInfo);
        this.responseInfo = responseInfo;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        FlagTemplate<Boolean> flag = SettingsKeys.showResponseInfo;
        ResponseInfo info;
        // When the showResponseInfo setting is off, the key is still written, with the string
        // "null" in place of the description.
        if (AppComponent2.instance.settings.getValue(flag).booleanValue()) {
            info = this.responseInfo;
        } else {
            info = null;
        }
        json.put("Response Info", info == null ? "null" : info.describe());
        return json;
    }

    @Override
    public final String toString() {
        try {
            return toJson().toString(2);
        } catch (JSONException unused) {
            return "Error forming toString output.";
        }
    }
}
