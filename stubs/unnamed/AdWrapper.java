// Stand-in for the ads SDK's loaded interstitial: lets the code compile and run; no ad is loaded.
package unnamed;

public interface AdWrapper {
}
