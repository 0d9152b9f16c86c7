// Stand-in for the ads SDK's ad-session listener: lets the code compile and run; no ad session starts.
package unnamed;

public interface SessionListener {
    void onSessionEvent();
}
