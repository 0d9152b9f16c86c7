/*
 * A plain holder of two settings that are read when a photo's location is chosen.
 */
package unnamed;

/** Where CameraImageHelper puts a new photo: the public Pictures folder or the app's own, plus an optional subfolder. */
public class CameraConfig {
    public boolean publicStorage;
    public String subdirectory;
}
