/*
 * Declares a web-view-backed component that hosts ad content. It merges thirteen supertypes with
 * methods shaped like those of View and WebView (loading, JavaScript, clients, measuring, layout)
 * and with accessors for the ad's parameters, request, result, format, listener and handlers.
 * Because of @ParametersAreNonnullByDefault, parameters are non-null unless marked @Nullable, as
 * historyUrl and enc are. Several operations come in setter and getter pairs on shared types, such
 * as TouchTracker, VideoController and ActivityHelperBase.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ViewHolder extends Lifecycle2, AdViewComponent, JsonEventListener, ContentLoader, AdEventSource,
        ActivityHost, ViewProvider, RecordSink, ParamsProvider, InfoProvider, ScriptHost, Observer, ToolSource {
    Context getAppContext();

    @Override
    AdParams getAdParams();

    boolean isTestMode();

    void setAdSize(SizeSpec size);

    void setJavaScriptEnabled(boolean enabled);

    void setWebViewClient(WebViewClient client);

    String getLoadedUrl();

    void setWebChromeClient(WebChromeClient client);

    void setInteractive(boolean interactive);

    void setOnTouchListener(View.OnTouchListener listener);

    void setOnClickListener(View.OnClickListener listener);

    void setContext(Context context);

    void setLoadingEnabled(boolean enabled);

    void destroy();

    /**
     * May return null, so callers must check before using the controller.
     */
    @Nullable
    VideoController getVideoController();

    void setVideoController(VideoController controller);

    @Override
    Context getContext();

    /**
     * Same parameters as WebView.loadDataWithBaseURL; only historyUrl may be null.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                             String encoding, @Nullable String historyUrl);

    /**
     * Only enc may be null here.
     */
    void loadRawContent(String data, String mimeType, @Nullable String enc);

    void loadData(String data, String mimeType, String encoding);

    void loadUrl(String url);

    void stopAdLoading();

    /**
     * setAdClient, setJsHandler, getJsHandler and getPageListener all use ActivityHelperBase.
     */
    void setAdClient(ActivityHelperBase client);

    ActivityHelperBase getJsHandler();

    /**
     * Nullable even though setAdListener takes a non-null listener, so callers must handle an
     * unset listener.
     */
    @Override
    @Nullable
    AdEventListener getListener();

    void setAdRequestHandler(AdRequestInfo handler);

    @Override
    void setAdListener(AdEventListener listener);

    void onPause();

    void onResume();

    void pause();

    void clearCache();

    void hideWebView();

    @Override
    Activity getActivity();

    @Override
    AppSettings getAdResult();

    @Override
    AdRequestInfo getAdRequest();

    @Override
    Auth getAdFormat();

    @Override
    AdDetails getAdInfo();

    void refreshAd();

    WebView getWebView();

    ViewParent getParent();

    /**
     * Takes width and height specs in the encoded form used by View.measure.
     */
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Same shape as View.getLocationOnScreen, which fills location[0] and location[1], so the
     * array needs at least two slots.
     */
    void getLocationOnScreen(int[] location);

    @Override
    View getView();

    WebViewClient getAdWebViewClient();

    int getHeight();

    int getWidth();

    ViewGroup.LayoutParams getLayoutParams();

    boolean isPaused();

    void setRequestedOrientation(int orientation);

    /**
     * Takes the same AppSettings and Auth types that getAdResult and getAdFormat return.
     */
    void setResultHandler(AppSettings result, Auth format);

    void applyOptions(JSONObject options);

    @Nullable
    NativeAdHolder getNativeAd();

    void setScrollable(boolean scrollable);

    boolean isInitialized();

    void setLayerType(int layerType);

    @Override
    ClockSource getAdSettings();

    void initialize();

    TouchTracker getWebListener();

    void setWebViewListener(TouchTracker listener);

    /**
     * The result callback is wrapped in a ListenerPredicate, unlike requestJs and requestScript,
     * which take the RouteHandler directly.
     */
    void evaluateJavascript(String js, ListenerPredicate<RouteHandler<? super ViewHolder>> resultCallback);

    boolean isReady();

    boolean canNavigateBack();

    boolean updateVisibility(boolean current, int visibility);

    @Override
    ParentHolder getAdLoader();

    SizeSpec getSizeSpec();

    boolean hasNavigated();

    void setBridgeCallback(BridgeCallback client);

    void setJsHandler(ActivityHelperBase handler);

    @Override
    void setBackgroundColor(int color);

    void setBackgroundTransparent(boolean transparent);

    void reloadAd();

    /**
     * requestJs and requestScript share one signature, and their callbacks accept any supertype of
     * ViewHolder.
     */
    void requestJs(String js, RouteHandler<? super ViewHolder> resultCallback);

    void requestScript(String js, RouteHandler<? super ViewHolder> resultCallback);

    @Override
    void addJavascriptInterface(String objectName, ScriptInterface object);

    void syncCookies();

    ActivityHelperBase getPageListener();

    /** The overlay callback set on this view, or null. */
    Object getCallback();

    /** The content shown, or null. */
    Object getContent();

    /**
     * sendEvent and sendMessage take the same name and JSON payload pair.
     */
    void sendEvent(String name, JSONObject data);

    void sendMessage(String name, JSONObject data);

    /**
     * The handler's type parameter is unbounded, so one registry can hold handlers for any route
     * type.
     */
    void registerHandler(String name, RouteHandler<?> handler);

    void setReady(boolean ready);

    void reload();

    void stop();
}
