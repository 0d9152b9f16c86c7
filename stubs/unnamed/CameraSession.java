// Stand-in for the scanner library's camera session (a device service): lets the code compile and run; opens no camera, so f (open) stays false and no preview is asked for.
package unnamed;

public final class CameraSession {
    public boolean f;
    public final CameraSession a = this;

    /** Fails unless the camera is open. */
    public void b() {
        if (!f) {
            throw new IllegalStateException("CameraInstance is not open");
        }
    }

    /** Runs a camera task (the library runs it on its camera thread). */
    public void b(Runnable task) {
        task.run();
    }
}
