// Stand-in for the ads SDK's ad-overlay activity callback: lets the code compile and run; no ad overlay opens, so nothing calls it.
package unnamed;

public interface ActivityCallback {
    void onStop();
}
