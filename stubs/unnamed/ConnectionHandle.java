// Stand-in for the ads SDK's handle on a JS engine connection: lets the code compile and run; no engine is made, so only failures arrive.
package unnamed;

public class ConnectionHandle {
    public final AdState state;

    public ConnectionHandle(AdState state) {
        this.state = state;
    }

    public void addCallbacks(ResultCallback4<AdInstance> onReady, Runnable onFailure) {
        state.addListeners(onReady, onFailure);
    }
}
