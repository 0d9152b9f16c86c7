// Stand-in for the ads SDK's background signal worker (ReentryGuardTask runs it): lets the code compile and run; processes and reports nothing.
package unnamed;

public final class BackgroundWorker {
    public final Object lock = new Object();
    public boolean running;
    public final Reporter errorReporter = new Reporter();

    public static void process(BackgroundWorker worker) {
    }

    public static final class Reporter {
        public void report(int code, long time, Throwable error) {
        }
    }
}
