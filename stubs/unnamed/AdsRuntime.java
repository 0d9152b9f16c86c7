// Stand-in for the ads SDK's runtime (its error-report settings and reporter): lets the code compile and run; errors are only logged, nothing is sent.
package unnamed;

import android.util.Log;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();

    public static final ErrorReporter reporter = new ErrorReporter() {
        @Override
        public void logError(Throwable error, String description) {
            Log.w("AdsRuntime", description, error);
        }

        @Override
        public void logErrorWithRate(Throwable error, String description, float samplingRate) {
            Log.w("AdsRuntime", description, error);
        }
    };

    public final ErrorReportingSettings errorReporting = new ErrorReportingSettings();
}
