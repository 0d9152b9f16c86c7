/*
 * Holds the value bound to one id property and a queue of one-shot listeners. addListener creates
 * the list on first use; setValue passes the new value to binder, stores it, and then calls every
 * queued listener with the property's key and the value. binder must be assigned before setValue
 * is called.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class PropertyBinding {
  public final IdGenerator.Serialized property;
  public LinkedList<Listener> listeners;
  public ObjectIdResolver binder;
  public Object value;

  public abstract static class Listener {
    public final UnresolvedForwardReference source;

    public Listener(UnresolvedForwardReference source, Class<?> type) {
      this.source = source;
    }

    public Listener(UnresolvedForwardReference source, bo2 javaType) {
      this.source = source;
      Class<?> type = javaType.rawClass;
    }

    public abstract void onChanged(Object object, Object value);
  }

  public PropertyBinding(IdGenerator.Serialized property) {
    this.property = property;
  }

  /**
   * Registers a listener to be notified on the next {@link #setValue(Object)}.
   */
  public void addListener(Listener listener) {
    if (this.listeners == null) {
      this.listeners = new LinkedList<>();
    }
    this.listeners.add(listener);
  }

  /**
   * Binds the new value through the registered {@link ObjectIdResolver}, then notifies
   * and drops the pending listeners.
   */
  public void setValue(Object newValue) {
    this.binder.a(property, newValue);
    Object subject = property.key;
    this.value = newValue;
    if (this.listeners != null) {
      Iterator iter = this.listeners.iterator();
      // The list is detached before any callback runs, so each listener fires once. A listener
      // added during a callback starts a fresh list and waits for the next setValue.
      this.listeners = null;
      while (iter.hasNext()) {
        ((Listener) iter.next()).onChanged(subject, newValue);
      }
    }
  }

  @Override
  public String toString() {
    return String.valueOf(this.property);
  }

}
