/*
 * Receives byte counts as a download advances; totalBytes is the full size.
 */
package unnamed;

/** Bytes of a download received so far, on the main thread. */
public interface ProgressListener {
    void onProgress(long downloadedBytes, long totalBytes);
}
