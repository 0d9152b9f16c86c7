/*
 * Casts each result to ServiceConnectionInfo and passes it with this adapter to a
 * ConnectionResultTask on the default executor, off the caller's thread.
 */
package unnamed;

public final class ConnectionListenerAdapter implements ResultListener {
  public final ConnectionHandler handler;

  public ConnectionListenerAdapter(ConnectionHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onResult(Object result) {
    ThreadPools.DEFAULT_EXECUTOR.execute(new ConnectionResultTask(this, (ServiceConnectionInfo) result));
  }
}
