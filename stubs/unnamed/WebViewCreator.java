// Stand-in for the ads SDK's ad web view creator: lets the code compile and run; no ad web view is made here, so the call fails and WebViewFactory reports the failure.
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class WebViewCreator implements Callable<ActivityHost> {
    public WebViewCreator(Context context, WebViewSpec size, String tag, boolean inspectorEnabled, boolean transparentBackground, NavigationHandler onNavigateTo, ViewConfig viewConfig, FileStore fileStore, Lifecycle2 backgroundThreadProcessor, MessageFactory gmsgFactory, EventTracker eventTracker, HostService hostService, Auth auth) {
    }

    @Override
    public ActivityHost call() {
        throw new IllegalStateException("no ads web view");
    }
}
