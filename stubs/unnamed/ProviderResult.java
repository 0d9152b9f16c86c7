// Stand-in for the ads SDK's cached-JSON signal (writes a cached ad JSON into the request): lets the code compile and run; no ad request is built.
package unnamed;

public interface ProviderResult extends BundleWriter {
}
