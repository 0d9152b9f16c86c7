// Stand-in for the analytics SDK's session scheduler (sessions, data-collection state, minimum session duration):
// lets the code compile and run; it keeps the values it is given and logs, schedules and sends nothing.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class ScheduleManager {
    public final Service service = new Service();
    public final Preferences preferences = new Preferences();
    public final Logger logger = new Logger();
    public final State state = new State();
    public Session session;
    public long time;

    public void commit(long timestamp, boolean force) {
        time = timestamp;
    }

    public State getState() {
        return state;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public Logger getLogger() {
        return logger;
    }

    public void refresh() {
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void removeSession(Session session) {
        if (this.session == session) {
            this.session = null;
        }
    }

    public void updateTime(long timestamp, boolean force) {
        time = timestamp;
    }

    public static void handleSession(ScheduleManager owner, Session session, int mode, long duration, boolean immediate, boolean force) {
    }

    public static void schedule(ScheduleManager owner, Session session, int flags, long timestamp, boolean immediate, boolean force) {
    }

    public static final class Service {
        public boolean collectionDefault;
        public final Logger logger = new Logger();

        public boolean isCollectionEnabled() {
            return false;
        }

        public boolean isCollectionDefaultEnabled() {
            return collectionDefault;
        }

        public Logger getLogger() {
            return logger;
        }
    }

    public static final class Preferences {
        public final AtomicLongValue minSessionDuration = new AtomicLongValue();
    }

    public static final class AtomicLongValue {
        public long value;

        public void set(long value) {
            this.value = value;
        }
    }

    public static final class State {
        public AtomicReference<?> result;

        public void setResult(AtomicReference<?> result) {
            this.result = result;
        }
    }

    public static final class Logger {
        public final Log debugLog = new Log();
        public final Log warnLog = new Log();
    }

    public static final class Log {
        public void log(String message, Object value) {
        }

        public void logValue(String message, boolean value) {
        }

        public void logValues(String message, boolean first, boolean second) {
        }
    }
}
