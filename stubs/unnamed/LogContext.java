// Stand-in for the analytics (measurement) logger: lets the code compile and run; logs nothing.
package unnamed;

public final class LogContext {
    public static final class Log {
        public void log(String message) {
        }

        public void log(String message, Object value) {
        }
    }

    public final Log verboseLog = new Log();
    public final Log warn = new Log();
    public final Log error = new Log();
}
