/*
 * Holds serializers in a map keyed by CacheKey with an initial capacity of 64. Both lookups wrap
 * their argument in a key with the flag set to false and read the map while holding the instance
 * lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ObjectCache {
  public final HashMap<CacheKey, go2<Object>> cache = new HashMap<>(64);

  public final AtomicReference<TypeKeyMap> owner = new AtomicReference<>(null);

  public go2<Object> lookup(bo2 key) {
    synchronized (this) {
      return cache.get(new CacheKey(key, false));
    }
  }

  public go2<Object> lookupByClass(Class<?> key) {
    synchronized (this) {
      return cache.get(new CacheKey(key, false));
    }
  }

}
