/*
 * Two-way callback: onSuccess receives a JSON object, and onError receives a message that may be
 * null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonCallback {

    void onSuccess(JSONObject jsonObject);

    void onError(@Nullable String error);
}
