// Stand-in for the ads SDK's service singletons (touch-event dispatcher, error logger): lets the code compile and run; sends nothing.
package unnamed;

import android.view.MotionEvent;

public final class Services {
    public static final Dispatcher dispatcher = new Dispatcher();
    public static final ErrorLogger logger = new ErrorLogger();

    public static final class Dispatcher {
        public void dispatch(MotionEvent event) {
            event.recycle();
        }
    }

    public static final class ErrorLogger {
        public void logError(int code, long time, Throwable error) {
        }
    }
}
