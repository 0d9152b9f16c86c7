/*
 * Deprecated single-method callback taking a non-null context, plugin registry and configuration.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface PluginInterface {
    void onAdEvent(@NonNull Context context,
                   @NonNull PluginRegistry pluginRegistry, @NonNull PluginConfig pluginConfig);
}
