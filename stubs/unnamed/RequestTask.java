// Stand-in for the ads SDK's custom-rendering request handed to the app (its listener, time-out and ad source): lets the code compile and run; no ad is rendered.
package unnamed;

public final class RequestTask {
    public final ListenerHolder<?> holder;
    public final long timeout;
    public final String source;

    public RequestTask(ListenerHolder<?> holder, long timeout, String source) {
        this.holder = holder;
        this.timeout = timeout;
        this.source = source;
    }
}
