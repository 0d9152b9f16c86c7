// Stand-in for the analytics event store: lets the code compile and run; records and sends nothing.
package unnamed;

import android.os.Bundle;

public class CacheStore {
    public String current;

    public final EventBuilder eventBuilder = new EventBuilder();

    public EventBuilder getEventBuilder() {
        return eventBuilder;
    }

    public void trackScreenView(ScreenInfo from, ScreenInfo to, long timestamp, boolean fromApp, Bundle event) {
    }

    public void prepare() {
    }

    public void store(String value, String key) {
    }

    public static final class EventBuilder {
        /** The event is its parameters as given: no analytics event is built here. */
        public Bundle buildEvent(String origin, String name, Bundle params, String target, boolean fromApp) {
            return params;
        }
    }
}
