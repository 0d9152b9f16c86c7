package unnamed;

public final class NullCheckingConsumer implements ItemConsumer {
  public static final ItemConsumer INSTANCE = new NullCheckingConsumer();

  @Override
  public final void addListener(Object item) {
    // Only checks for null; nothing is stored. A non-LifecycleListener3 item also fails the cast.
    if ((LifecycleListener3) item == null) {
      throw new NullPointerException();
    }
  }
}
