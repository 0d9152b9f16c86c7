package unnamed;

import android.content.Context;

/** Keeps the application context for code that has no context of its own. */
public class ContextHolder {
    private static Context context;

    public static synchronized void set(Context appContext) {
        context = appContext;
    }

    public static synchronized Context get() {
        return context;
    }
}
