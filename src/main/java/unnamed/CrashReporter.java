package unnamed;

import android.content.Context;

public final class CrashReporter {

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
