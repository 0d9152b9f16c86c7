// Stand-in for the ads SDK's view-signals result (writes the signals into an ad request bundle): lets the code compile and run; no ad request is sent.
package unnamed;

public interface SignalsResult extends BundleWriter {
}
