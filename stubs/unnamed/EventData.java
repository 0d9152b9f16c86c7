// Stand-in for the ads SDK's ad-show callback: lets the code compile and run; no ad is shown.
package unnamed;

public interface EventData {
    void onError(AdError error);
}
