package unnamed;

/**
 * Result callback that sets its connector's state to 1 when the delivered StatusResult reports
 * success. A failed status leaves the state unchanged, a result of another type fails the cast,
 * and a null connector throws NullPointerException.
 */
public final class ReadyCallback implements ResultCallback4 {
    public final ClientConnector connector;

    public ReadyCallback(ClientConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onResult(Object obj) {
        ClientConnector connector = this.connector;
        StatusResult result = (StatusResult) obj;
        if (connector == null) {
            throw null;
        }
        if (result.isSuccess()) {
            connector.state = 1;
        }
    }
}
