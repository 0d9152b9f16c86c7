// Stand-in for the scanner library's camera session (a device service): lets the code compile and run; opens no camera, so open stays false and no preview is asked for.
package unnamed;

public final class CameraSession {
    public boolean open;
    public final CameraSession cameraThread = this;

    /** Fails unless the camera is open. */
    public void validateOpen() {
        if (!open) {
            throw new IllegalStateException("CameraInstance is not open");
        }
    }

    /** Runs a camera task (the library runs it on its camera thread). */
    public void enqueue(Runnable task) {
        // The task runs at once on the calling thread, before enqueue returns.
        task.run();
    }
}
