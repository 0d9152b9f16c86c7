/*
 * Wraps a map together with an optional cache map. The cache is transient, so it is null after
 * default deserialization, and EMPTY wraps an empty map with no cache.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public abstract class MapWrapperBase {
    public static class MapWrapper extends MapWrapperBase implements Serializable {
        public static final MapWrapper EMPTY = new MapWrapper(Collections.emptyMap());
        public final Map<?, ?> map;
        public transient Map<Object, Object> cache;
        public static final Object SENTINEL = new Object();

        public MapWrapper(Map<?, ?> map) {
            this.map = map;
            this.cache = null;
        }

        public MapWrapper(Map<?, ?> map, Map<Object, Object> cache) {
            this.map = map;
            this.cache = cache;
        }
    }
}
