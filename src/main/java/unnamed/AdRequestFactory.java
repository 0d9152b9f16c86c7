/*
 * Subclasses supply a response fetcher, a request config, and build an ad request from load
 * parameters plus a builder.
 */
package unnamed;

abstract public class AdRequestFactory extends AdRequestComponent {
    public abstract ResponseFetcher<AdResponse> responseSource();
    public abstract AdRequest createRequest(
        AdapterLoadParams paramsForLoad,
        BaseComponentBuilder replies);
    public abstract RequestConfig2 getConfig();
}
