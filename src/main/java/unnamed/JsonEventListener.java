package unnamed;

import org.json.JSONObject;

/**
 * Listener for named events that carry JSON data.
 */
public interface JsonEventListener {

    /**
     * Receive an event.
     * @param type event type
     * @param data object data
     */
    void onEvent(String type, JSONObject data);

    /**
     * Error callback.
     * @param error error
     */
    void onFailure(String error);
}
