/*
 * Copies every key of a fixed extraInfo object into the content_info object of each JSON object it
 * accepts. A key that already exists there is overwritten with the extraInfo value.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentInfoMerger implements BundleWriter {
    public final JSONObject extraInfo;

    public ContentInfoMerger(
            JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public final void accept(Object input) {
        JSONObject json = (JSONObject) input;
        try {
            final JSONObject contentInfo = JsonUtils.getObject(json, "content_info");
            final JSONObject extra = this.extraInfo;
            final Iterator keyIterator = extra.keys();
            while (keyIterator.hasNext()) {
                final String key = (String) keyIterator.next();
                // put stores the value object itself rather than a copy. If a JSONException is
                // thrown, the error is reported and any keys already copied stay in place.
                contentInfo.put(key, extra.get(key));
            }
        } catch (JSONException e) {
            Logger4.reportError();
        }
    }
}
