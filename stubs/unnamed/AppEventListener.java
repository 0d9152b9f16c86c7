// Stand-in for the ads SDK's app-event listener: lets the code compile and run; no ad sends app events.
package unnamed;

public interface AppEventListener {
    void onStateChanged(ResultPair pair);

    void onAppEvent(CauseHolder cause);
}
