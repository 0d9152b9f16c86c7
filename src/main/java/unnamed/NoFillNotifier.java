/*
 * A Runnable that, each time it runs, passes listener.b a new oi5 built from ha6.NO_FILL.
 */
package unnamed;

public final class NoFillNotifier implements Runnable {
  public final fk6 listener;

  public NoFillNotifier(fk6 listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.b(new oi5(ha6.NO_FILL));
  }
}
