// Stand-in for Play services measurement's network component base: lets the code compile and run; fetches nothing.
package unnamed;

public abstract class HttpFetcherBase {
    public final FetchRequest request;

    protected HttpFetcherBase(FetchRequest request) {
        this.request = request;
    }

    public abstract boolean isCacheable();
}
