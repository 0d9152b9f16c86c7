// Stand-in for the scanner library's request for the next preview frame (a device service): with no camera here it tells the callback the preview failed.
package unnamed;

public final class PreviewRequest implements Runnable {
    public final CameraSession session;
    public final PreviewCallback callback;

    public PreviewRequest(CameraSession session, PreviewCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onPreviewError(new IllegalStateException("no camera"));
    }
}
