// Stand-in for the analytics (measurement) service component: lets the code compile and run; records and sends nothing.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AppComponent {
    public final Service service = new Service();
    public final Host host = new Host();
    public final ExportManager exportManager = new ExportManager();

    /** The measurement host: its event cache keeps nothing. */
    public static final class Host {
        public final CacheHolder cacheHolder = new CacheHolder();
    }

    public static final class CacheHolder {
        private final CacheStore cache = new CacheStore();

        public CacheStore getCache() {
            return cache;
        }
    }

    public static final class Service {
        private final Store store = new Store();

        public void prepare() {
        }

        public void process(ConditionFilter filter) {
        }

        public void ensureInitialized() {
        }

        public void checkInitialized() {
        }

        public Store getStore() {
            return store;
        }
    }

    public static final class Store {
        /** Nothing is recorded, so every query finds nothing. */
        public List<Object> query(String first, String second, String third) {
            return Collections.emptyList();
        }
    }
}
