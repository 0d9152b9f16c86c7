// Stand-in for the ads SDK's ad-error listener: lets the code compile and run; no ad loads.
package unnamed;

public interface AdErrorListener {
    void onAdError(AdError error);
}
