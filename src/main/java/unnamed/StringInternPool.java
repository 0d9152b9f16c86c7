/*
 * Shared, bounded pool that maps strings to their interned copies: a hit returns the pooled copy,
 * and a miss interns the string and stores it.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class StringInternPool extends ConcurrentHashMap<String, String> {
  public static final StringInternPool INSTANCE = new StringInternPool();
  public final Object lock = new Object();

  public StringInternPool() {
    super(180, 0.8f, 4);
  }

  public String intern(String str) {
    String str2 = get(str);
    if (str2 != null) {
      return str2;
    }
    // Drop everything once the pool is full instead of evicting single entries
    if (size() >= 180) {
      synchronized (this.lock) {
        // The size is checked again under the lock, so only one thread clears a full pool at a
        // time.
        if (size() >= 180) {
          clear();
        }
      }
    }
    // Threads that passed the size check at the same moment can each add an entry, so the pool can
    // briefly hold more than 180 entries.
    String intern = str.intern();
    put(intern, intern);
    return intern;
  }
}
