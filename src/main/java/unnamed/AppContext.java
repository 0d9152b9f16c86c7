/*
 * Lazily builds one process-wide AppContext whose delegate is an ExecutorHolder given the main
 * Handler's post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The app-wide singleton whose delegate holds the shared executors. */
public class AppContext {
    private static AppContext instance;

    public final Object delegate;

    private AppContext(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Synchronized so that two first callers cannot each create an instance. Posting goes through
     * the main looper, whatever thread calls this.
     */
    public static synchronized AppContext getInstance() {
        if (instance == null) {
            Handler main = new Handler(Looper.getMainLooper());
            instance = new AppContext(new ExecutorHolder(main::post));
        }
        return instance;
    }
}
