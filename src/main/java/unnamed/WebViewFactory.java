/*
 * Creates a web view host. SettingsKeys is first initialized with the context, then a
 * WebViewCreator holding every argument runs through ParcelUtils2.callGuarded. A failure of that
 * call, checked or not, is wrapped in a WebViewException keeping the cause, and the outer catch
 * rethrows without declaring it. create does the same and casts the result to AdWebView.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class WebViewFactory {
    public static ActivityHost createWebView(Context context, WebViewSpec forNavigation, String string, boolean inspectorEnabled, boolean transparentBackground, @Nullable NavigationHandler onNavigateTo, ViewConfig viewConfig, FileStore fileStore, Lifecycle2 backgroundThreadProcessor, MessageFactory gmsgFactory, EventTracker eventTracker, HostService hostService, Auth auth) {
        try {
            ActivityHost rv;

            // Runs before the creator, and its failures escape unwrapped through the outer catch.
            SettingsKeys.initialize(context);
            try {
                rv = ParcelUtils2.callGuarded(new WebViewCreator(context, forNavigation, string, inspectorEnabled, transparentBackground, onNavigateTo, viewConfig, fileStore, backgroundThreadProcessor, gmsgFactory, eventTracker, hostService, auth));
            } catch (Throwable th) {
                throw new WebViewException("Webview initialization failed.", th);
            }
            return rv;
        } catch (Throwable undeclared) {
            // Rethrows as is, including the WebViewException, without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /** createWebView for the callers that take the host as an ad web view. */
    public static AdWebView create(Context context, WebViewSpec size, String string, boolean inspectorEnabled, boolean transparentBackground, @Nullable NavigationHandler onNavigateTo, ViewConfig viewConfig, FileStore fileStore, Lifecycle2 backgroundThreadProcessor, MessageFactory gmsgFactory, EventTracker eventTracker, HostService hostService, Auth auth) {
        // The cast throws ClassCastException when the created host is not an AdWebView.
        return (AdWebView) createWebView(context, size, string, inspectorEnabled, transparentBackground, onNavigateTo, viewConfig, fileStore, backgroundThreadProcessor, gmsgFactory, eventTracker, hostService, auth);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
