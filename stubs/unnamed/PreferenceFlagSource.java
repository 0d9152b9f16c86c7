// Stand-in for Play-services' preference-backed flag source: lets the code compile and run; holds no flags.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PreferenceFlagSource {
    public final Object lock = new Object();
    public volatile Map<String, ?> cachedFlags;
    public final List<FlagObserver> listeners = new ArrayList<>();
}
