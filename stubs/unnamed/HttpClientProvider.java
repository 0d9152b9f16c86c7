// Stand-in for the ads SDK's HTTP client of a module: lets the code compile and run; it sends nothing.
package unnamed;

public final class HttpClientProvider {
    public static HttpClientProvider from(PresenterModule module) {
        return new HttpClientProvider();
    }
}
