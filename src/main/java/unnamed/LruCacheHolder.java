/*
 * Keeps one shared LRU cache, capped at 20 entries, from string keys to ParseContext objects,
 * reached through the static INSTANCE field.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LruCacheHolder {
    public static final LruCacheHolder INSTANCE = new LruCacheHolder();

    public final LruCache<String, ParseContext> cache = new LruCache<>(20);

    @VisibleForTesting
    public LruCacheHolder() {
    }
}
