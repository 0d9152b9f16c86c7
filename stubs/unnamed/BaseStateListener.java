// Stand-in for the ads SDK's ad-view state listener base (state, requests, listener, result info): lets the code compile and run; no ad view changes state.
package unnamed;

public abstract class BaseStateListener {
    public abstract StateHolder getState();

    public abstract void handleRequest(RequestHolder requestHolder, EventData eventData);

    public abstract void setListener(Listener3 listener);

    public abstract ResultInfo getResultInfo();
}
