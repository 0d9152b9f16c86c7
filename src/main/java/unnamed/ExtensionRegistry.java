/*
 * Holds extension entries keyed by containing type and field number, and keeps a shared EMPTY
 * registry backed by an immutable map. getInstance returns the process-wide instance from a
 * volatile field and sets it to EMPTY on first use if nothing has been stored there.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
  public static volatile ExtensionRegistry instance;
  public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
  public static volatile ExtensionRegistry instanceLite;
  public final Map<ExtensionKey, ExtendableMessage.Extension<?, ?>> extensions;

  public static final class ExtensionKey {

    public final Object containingType;
    public final int number;

    public ExtensionKey(Object containingType, int number) {
      this.containingType = containingType;
      this.number = number;
    }

    @Override
    public final boolean equals(Object obj) {
      if (!(obj instanceof ExtensionKey)) {
        return false;
      }
      ExtensionKey other = (ExtensionKey) obj;
      // Equality compares containingType by reference, not equals(), so two distinct but equal
      // objects give different keys.
      return containingType == other.containingType && number == other.number;
    }

    @Override
    public final int hashCode() {
      // identityHashCode matches the reference equality above. For a type whose identity hash is
      // h, numbers 1 and 2 hash to h*65535+1 and h*65535+2.
      return System.identityHashCode(containingType) * ((1 << 16) - 1) + number;
    }
  }

  public static ExtensionRegistry getEmptyRegistry() {
    return EMPTY;
  }

  public static ExtensionRegistry getInstance() {
    ExtensionRegistry local = instance;
    // This is double-checked locking: the volatile read skips the lock once a value exists, and
    // the second read under the lock stops two threads from both assigning.
    if (local == null) {
      synchronized (ExtensionRegistry.class) {
        local = instance;
        if (local == null) {
          instance = local = EMPTY;
        }
      }
    }
    return local;
  }

  public ExtensionRegistry() {
    extensions = new HashMap<ExtensionKey, ExtendableMessage.Extension<?, ?>>();
  }

  public ExtensionRegistry(boolean empty) {
    // The immutable map means the EMPTY registry can never hold entries.
    extensions = Collections.emptyMap();
  }

}
