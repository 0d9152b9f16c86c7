// Stand-in for the ads SDK's signal-collection state holder: lets the code compile and run; holds no app, collects nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.Future;

public final class AppHolder {
    public static Context context;
    public static boolean enabled;
    public static Future<?> signalsFuture;
    public static ClientMetrics clientMetrics;

    public static final class Notice {
        public enum Kind {
            NOT_FOREGROUND
        }
    }
}
