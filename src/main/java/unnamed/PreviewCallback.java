/*
 * Callback whose single method receives the exception of a failed preview.
 */
package unnamed;

/** Told when the camera could not give a preview frame. */
public interface PreviewCallback {
    void onPreviewError(Exception exception);
}
