package unnamed;

import android.content.Context;

public final class CrashReporter {
    private static CrashReporter instance;

    /** The one reporter the ads pieces share (context and versionInfo are what a real report would carry). */
    public static synchronized CrashReporter getInstance(Context context, ClockSource versionInfo) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    // Only checks the arguments; always reports that nothing was logged.
    public static boolean logException(Context context, Throwable throwable) {
        // Failed null checks are swallowed, so callers never see an exception.
        try {
            Logger4.checkNotNull(context);
            Logger4.checkNotNull(throwable);
        } catch (Exception ex) {
        }
        return false;
    }

    // The ads SDK's crash report is not rebuilt: the throwable and its site are not sent anywhere.
    public void report(Throwable throwable, String site) {
    }
}
