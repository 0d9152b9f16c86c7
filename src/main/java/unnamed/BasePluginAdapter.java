package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base implementation of {@link AdViewListener} whose callback does nothing.
 */
public abstract class BasePluginAdapter implements AdViewListener
{
    /**
     * Does nothing. Implementations that need the event override it.
     */
    @Override
    public void onAdEvent(@NonNull Context context,
                          @NonNull PluginRegistry2 pluginRegistry,
                          @NonNull PluginConfig config)
    {
    }
}
