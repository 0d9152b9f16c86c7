// Stand-in for Play services measurement's service connection holder: lets the code compile and run; connects to nothing, logs no events.
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public class ServiceOwner {
    public boolean connecting;
    public ServiceClient client;
    public final Service service = new Service();

    public static final class Service {
        public final Runtime runtime = new Runtime();

        public void logEvent(EventBundle event, String name) {
        }
    }

    public static final class Runtime {
        public final Clock clock = DefaultClock.getInstance();

        public Runtime events() {
            return this;
        }

        public EventBundle createEvent(String name, String type, Bundle params, String origin, long time, boolean a, boolean b) {
            return new EventBundle();
        }
    }
}
