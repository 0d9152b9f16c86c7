// Stand-in for the ads SDK's ad-failure listener: lets the code compile and run; no ad loads.
package unnamed;

public interface AdFailureListener {
    void onAdFailed(AdError error);
}
