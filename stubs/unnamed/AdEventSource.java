// Stand-in for the ads SDK's ad-event source: lets the code compile and run; no ad loads, so no event is sent.
package unnamed;

public interface AdEventSource {
    AdEventListener getListener();

    void setAdListener(AdEventListener listener);
}
