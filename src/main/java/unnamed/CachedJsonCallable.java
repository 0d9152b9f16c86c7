/*
 * Looks up a cached JSON object for a provider's id and tag and wraps it as a JsonResult. It
 * returns null when the JSON_CACHE_ENABLED flag is off, the id or tag is null, or no entry is
 * found. Entries are grouped by tag and then keyed by id, with a fallback key from KeyResolver,
 * and the store is loaded on demand before it is read.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class CachedJsonCallable implements Callable {
    public final ProviderFactory6 source;

    public CachedJsonCallable(ProviderFactory6 source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        ProviderFactory6 source = this.source;
        JsonResult result = null;
        if (source == null) {
            // A null source throws NullPointerException through throw null.
            throw null;
        }
        if (AppComponent2.instance.flags.get(SettingsKeys.JSON_CACHE_ENABLED).booleanValue()) {
            JsonStore store = source.config;
            String id = source.provider.id;
            String group = source.tag;
            if (store == null) {
                throw null;
            }
            JSONObject object;
            // The flag is read a second time here, and a null id or group skips the lookup
            // entirely.
            if (AppComponent2.instance.flags.get(SettingsKeys.JSON_CACHE_ENABLED).booleanValue() && id != null && group != null) {
                // load() is called whenever loaded is false, before entries is read.
                if (!store.loaded) {
                    store.load();
                }
                Map<String, JSONObject> map = store.entries.get(group);
                if (map != null) {
                    object = map.get(id);
                    if (object == null) {
                        // fall back to the alternative key resolved for this id and group
                        String alternativeKey = KeyResolver.resolve(store.config, id, group);
                        if (alternativeKey != null) {
                            object = map.get(alternativeKey);
                        } else {
                            object = null;
                        }
                    }
                } else {
                    object = null;
                }
            } else {
                object = null;
            }
            if (object != null) {
                // The object is turned back into text with toString, so the result holds a JSON
                // string rather than the JSONObject itself.
                result = new JsonResult(object.toString());
            }
        }
        return result;
    }
}
