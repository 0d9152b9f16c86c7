/*
 * Lets PDF actions ask their host to reload its file list after a change.
 */
package unnamed;

/** A file list that the PDF actions reload after they wrote or removed a file. */
public interface FileActionCallback {
    void refreshFiles();
}
