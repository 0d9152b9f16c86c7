/*
 * A task that, when run, fails the pending JS call result with an IllegalStateException, so anyone
 * waiting on that result sees the engine failure.
 */
package unnamed;

/** Fails the JS call's result when its engine connection fails. */
public final class ConnectionErrorHandler implements Runnable {
    public final ResultFuture<?> result;
    public final ConnectionHandle connection;

    public ConnectionErrorHandler(ResultFuture<?> result, ConnectionHandle connection) {
        this.result = result;
        this.connection = connection;
    }

    @Override
    public void run() {
        result.setException(new IllegalStateException("the ads JS engine failed to start"));
    }
}
