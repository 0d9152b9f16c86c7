// Stand-in for the ads SDK's JS engine start (builds the engine's web view and loads its script): lets the code compile and run; no engine is built, so the connection fails.
package unnamed;

public final class ConnectTask implements Runnable {
    public final ClientConnector owner;
    public final ConnectionCallback callback;
    public final AdState state;

    public ConnectTask(ClientConnector owner, ConnectionCallback callback, AdState state) {
        this.owner = owner;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public void run() {
        state.cancel();
    }
}
