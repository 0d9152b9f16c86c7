/*
 * Ties the file-list notifier to application start and stop. onStart registers it with the stored
 * app context only when the extra configuration is present and enabled; onStop unregisters it
 * every time, whether or not a register call happened first.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class AppLifecycleHandler implements ApplicationLifecycleListener, ComponentCallbacksListener {

    public final Context context;
    public final AppSettings appSettings;
    public final FileListNotifier notifier;

    public AppLifecycleHandler(
            Context context,
        AppSettings appSettings,
            FileListNotifier notifier
    ) {
        this.context = context;
        this.appSettings = appSettings;
        this.notifier = notifier;
    }

    @Override
    public void onCreate(@Nullable Context context) {
    }

    @Override
    public void onStart() {

       if (appSettings.extraConfig != null && appSettings.extraConfig.enabled) {
            final ArrayList<String> ids = new ArrayList<>();

            // An empty configured value gives an empty id list, so register is still called, just
            // with no ids.
            if (!appSettings.extraConfig.value.isEmpty()) {
                ids.add(appSettings.extraConfig.value);
            }

            notifier.register(context, ids);
        }
    }


    @Override
    public void onStop(@Nullable Context context) {
        notifier.unregister();
    }


    @Override
    public void onDestroy(@Nullable Context context) {
    }


}
