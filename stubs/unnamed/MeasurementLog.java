// Stand-in for Play services measurement's log: lets the code compile and run; writes to the verbose log only.
package unnamed;

import android.util.Log;

public final class MeasurementLog {
    public final Channel info = new Channel();
    public final Channel verbose = info;
    public final Channel error = info;
    public final Channel errorLog = info;
    public final Channel errors = info;

    public static final class Channel {
        public void log(String message, Object... args) {
            Log.v("Measurement", message);
        }

        public void logTwoArgs(String message, Object first, Object second) {
            log(message);
        }

        public void logThreeArgs(String message, Object first, Object second, Object third) {
            log(message);
        }

        public void logWithValue(String message, Object value) {
            log(message);
        }
    }
}
