/*
 * Runnable that opens a stored URL string through the service reference reached from its host's
 * config wrapper.
 */
package unnamed;

import android.net.Uri;

public final class DeepLinkTask implements Runnable {
    public final DeepLinkHost host;
    public final String url;

    public DeepLinkTask(DeepLinkHost host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeepLinkHost deepLinkHost = this.host;
        String url = this.url;
        ConfigWrapper configWrapper = deepLinkHost.wrapper;
        // The URL is parsed before the service check, so parsing happens even when nothing is
        // opened.
        Uri uri = Uri.parse(url);
        ServiceRef serviceRef = configWrapper.config.getServiceRef();
        // With no service reference the task silently does nothing.
        if (serviceRef != null) {
            ((ServiceImpl) serviceRef).openUri(uri);
        }
    }
}
