package unnamed;

/** Told when the camera could not give a preview frame. */
public interface PreviewCallback {
    void a(Exception exception);
}
