/*
 * Pairs a WebView with a Dispatcher; page events arrive as string keys passed to dispatch.
 */
package unnamed;

import android.webkit.WebView;

/** Holds a WebView and the dispatcher its page events are handed to. */
public class HtmlHost {
    public interface Dispatcher {
        void dispatch(String key);
    }

    public final WebView view;
    public final Dispatcher dispatcher;

    public HtmlHost(WebView view, Dispatcher dispatcher) {
        this.view = view;
        this.dispatcher = dispatcher;
    }
}
