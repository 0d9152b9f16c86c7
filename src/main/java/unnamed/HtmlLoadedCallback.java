/*
 * Reports a loaded HTML page to native code by dispatching an htmlLoaded message carrying the
 * stored params' id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HtmlLoadedCallback implements JsCallback {

    @Override
    public final void onLoaded(final boolean t) {
        final MessageBridge messageBridge = this.bridge;
        final Map<String, Object> params = this.params;
        final HashMap<String, Object> newHashMap = new HashMap<>();
        newHashMap.put("messageType", "htmlLoaded");
        // The cast fails if id is not a String.
        newHashMap.put("id", (String) params.get("id"));
        messageBridge.dispatcher.dispatch("sendMessageToNativeJs", newHashMap);
    }
    
    public final MessageBridge bridge;
    public final Map params;

    public HtmlLoadedCallback(MessageBridge bridge, Map params) {
        this.bridge = bridge;
        this.params = params;
    }
}
