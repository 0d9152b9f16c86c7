// Stand-in for the ads SDK's ad-request loader: lets the code compile and run; it loads no ad (the load fails at once).
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public class LoaderRequest {
    public RequestConfig3 request;
    public EventListenersConfig listeners;
    public TokenStore tokenStore;

    public void setListeners(EventListenersConfig listeners) {
        this.listeners = listeners;
    }

    public void setTokenStore(TokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    public LoaderRequest create() {
        return this;
    }

    public LoaderRequest commit() {
        return this;
    }

    public ListenableFuture<LoaderResult> enqueue() {
        return new ImmediateFuture.Failed<>(new IllegalStateException("No ad is loaded"));
    }
}
