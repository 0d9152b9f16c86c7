/*
 * Action that, when dispatched, registers the stored target with the received listener, which must
 * be a ListenerConsumer or the cast fails.
 */
package unnamed;

/**
 * Bridges listener callbacks to the consumer.
 */
public final class ListenerBridge implements ListenerAction {

  public final ListenerTarget target;

  public ListenerBridge(ListenerTarget target) {
    this.target = target;
  }

  @Override
  public final void dispatch(Object listener) {
    ((ListenerConsumer) listener).addListener(target);
  }
}
