// Stand-in for the ads SDK's ad-request component (built by ComponentBuilder3 from its modules): lets the code compile and run; it makes no ad request.
package unnamed;

public class AdComponentImpl extends AdRequestFactory {
    public AdComponentImpl(Object... modules) {
    }

    @Override
    public ResponseFetcher<AdResponse> responseSource() {
        throw new IllegalStateException("No ad is requested");
    }

    @Override
    public AdRequest createRequest(AdapterLoadParams params, BaseComponentBuilder replies) {
        throw new IllegalStateException("No ad is requested");
    }

    @Override
    public RequestConfig2 getConfig() {
        return new RequestConfig2();
    }
}
