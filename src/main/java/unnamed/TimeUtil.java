package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class TimeUtil {

    public static final double MICRO_SCALE = 1.0 / Math.pow(10, 6);

    /**
     * The nanosecond difference is scaled by 1e-6 to milliseconds, so 2,000,000 ns gives 2.0.
     */
    public static double elapsedMillis(long startTimeNanos) {
        return (SystemClock.elapsedRealtimeNanos() - startTimeNanos) * MICRO_SCALE;
    }

    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
