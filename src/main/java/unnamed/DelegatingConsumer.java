package unnamed;

/**
 * {@link ListenerRegistrar} implementation that passes the stored
 * {@link AdError} to each listener.
 */
public final class DelegatingConsumer implements ListenerRegistrar {

  public final AdError target;

  public DelegatingConsumer(AdError target) {
    this.target = target;
  }

  @Override
  public final void addListener(Object listener) {
    ((AdFailureListener) listener).onAdFailed(target);
  }
}
