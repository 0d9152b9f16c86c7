// Stand-in for the ads SDK's prefetch lookup result (the request and the payload found for it): lets the code compile and run; no ad is prefetched, so it holds none.
package unnamed;

public class PrefetchResult {
    public Request request;
    public PrefetchPayload payload;

    /** The prefetch request with its context. */
    public static class Request {
        public Context context = new Context();
    }

    public static class Context {
        public EventLogger eventLogger = new EventLogger();
    }

    /** Logs nothing. */
    public static class EventLogger {
        public void log(LoggedEvent event) {
        }
    }
}
