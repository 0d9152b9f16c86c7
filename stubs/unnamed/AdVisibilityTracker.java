// Stand-in for the analytics (measurement) ad-exposure tracker: lets the code compile and run; records and sends nothing.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdVisibilityTracker {
    public final Map<String, Integer> visibleCounts = new HashMap<>();
    public final Map<String, Long> visibleSince = new HashMap<>();
    public long firstVisibleAt;

    public void checkState() {
    }

    public Log log() {
        return new Log();
    }

    public static final class Log {
        public final Writer warning = message -> { };
    }

    public interface Writer {
        void write(String message);
    }
}
