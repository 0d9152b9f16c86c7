package unnamed;

/** Told when a full-screen ad that a TaskQueue showed has been closed. */
public interface TaskCallback {
    void onClosed();
}
