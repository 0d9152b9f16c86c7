/*
 * A callback that passes a fixed name and value pair to the target's onAppEvent. The target must
 * be an AppEventCallback, or the cast fails.
 */
package unnamed;

public final class StringPairApplier implements ListenerRegistrar {
  public final String name;
  public final String value;

  public StringPairApplier(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final void addListener(Object target) {
    String eventName = this.name;
    String eventValue = this.value;
    ((AppEventCallback) target).onAppEvent(eventName, eventValue);
  }
}
