// Stand-in for the ads SDK's ad-load listener: lets the code compile and run; no ad loads, so nothing calls it.
package unnamed;

public interface AdLoadListener {
    void onError(AdLoadError error);
}
