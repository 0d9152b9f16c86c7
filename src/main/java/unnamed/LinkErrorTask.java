/*
 * Carries a failed request's exception and passes it to the requester's callback when run. The
 * callback field is read at run time, not at construction.
 */
package unnamed;

/** Tells the link callback, on the main thread, that the request failed. */
public class LinkErrorTask implements Runnable {
    public final LinkRequester requester;
    public final Exception error;

    public LinkErrorTask(LinkRequester requester, Exception error) {
        this.requester = requester;
        this.error = error;
    }

    @Override
    public void run() {
        requester.callback.onError(error);
    }
}
