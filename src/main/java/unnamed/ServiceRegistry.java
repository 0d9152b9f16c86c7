/*
 * Process-wide singleton of shared services. The overlay opener, web view factory and both
 * string-keyed handler maps are created eagerly and are final, while the stores, settings and key
 * store start null.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    public final OverlayOpener overlayOpener = new OverlayOpener();
    public final WebViewFactory webViewFactory = new WebViewFactory();
    public SessionStore sessionStore;
    public FileStore fileStore;
    public TokenStore tokenStore;
    public RegistrySettings settings;
    public KeyStoreHandle keyStore;
    public final SimpleArrayMap<String, RequestHandler> requestHandlers = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, ResponseHandler> responseHandlers = new SimpleArrayMap<>();
}
