// Stand-in for the ads SDK's JS engine ready listener: lets the code compile and run; no engine is ever ready, so it is never called.
package unnamed;

public final class ConnectSuccessListener implements ResultCallback4<AdInstance> {
    public final ClientConnector owner;
    public final AdState state;

    public ConnectSuccessListener(ClientConnector owner, AdState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onResult(AdInstance engine) {
        synchronized (owner.lock) {
            owner.state = 0;
            owner.onSuccess.deliver(engine);
        }
    }
}
