/*
 * Delivers one stored failure to the conversion listener when run; it is posted to the main-thread
 * handler.
 */
package unnamed;

/** Tells the conversion listener, on the main thread, that the upload failed. */
public class ConversionErrorTask implements Runnable {
    public final ConversionRequester requester;
    public final Exception error;

    public ConversionErrorTask(ConversionRequester requester, Exception error) {
        this.requester = requester;
        this.error = error;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it was created.
        requester.listener.onError(error);
    }
}
