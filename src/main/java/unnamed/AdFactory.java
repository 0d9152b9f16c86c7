/*
 * Abstract contract for building a LoadedAd and supplying a ResolvedSource response fetcher.
 */
package unnamed;

public abstract class AdFactory<AdT> {

    public abstract LoadedAd createAd(AdapterLoadParams adapterLoadParams, AdRequestConfig config, AdLoadOptions options);

    public abstract ResponseFetcher<ResolvedSource> getRequestOptions();
    
}
