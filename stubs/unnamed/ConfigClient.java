// Stand-in for the ads SDK's rewarded-ad adapter loader: lets the code compile and run; no adapter loads an ad.
package unnamed;

public interface ConfigClient {
    AdHolder loadAdapter(AdapterLoadParams params, AdViewConfig config);
}
