// Stand-in for the ads SDK's HTTP client of a module (and its provider): lets the code compile and run; it sends nothing.
package unnamed;

import javax.inject.Provider;

public final class HttpClientProvider implements Provider<HttpClientProvider> {
    public HttpClientProvider(Object module) {
    }

    public static HttpClientProvider from(Object module) {
        return new HttpClientProvider(module);
    }

    /** The module's client: this stand-in. */
    @Override
    public HttpClientProvider get() {
        return this;
    }
}
