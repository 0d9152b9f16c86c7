// Stand-in for the ads SDK's ad-view event listener (impressions, plugin events): lets the code compile and run; no ad shows, so nothing calls it.
package unnamed;

import android.content.Context;

public interface AdViewListener {
    default void reportImpression() {
    }

    default void onAdEvent(Context context, PluginRegistry2 pluginRegistry, PluginConfig config) {
    }
}
