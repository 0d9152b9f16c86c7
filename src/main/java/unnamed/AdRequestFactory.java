package unnamed;

abstract public class AdRequestFactory {
    public abstract ResponseFetcher<AdResponse> responseSource();
    public abstract AdRequest createRequest(
        AdapterLoadParams paramsForLoad,
        BaseComponentBuilder replies);
}
