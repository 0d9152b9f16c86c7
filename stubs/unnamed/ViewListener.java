// Stand-in for the ads SDK's ad-view event listener: lets the code compile and run; no ad view exists, so nothing calls it.
package unnamed;

public interface ViewListener {
    void onEvent();
}
