/*
 * Holds what DownloadManager.enqueue needs: the source URL, the target directory and file name, an
 * optional tag, and optional listeners.
 */
package unnamed;

import okhttp3.Call;

/** A file to fetch from url into dirPath/fileName; tag lets it be cancelled. */
public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public Object tag;
    public ProgressListener progressListener;
    public SuccessListener successListener;
    /**
     * Set by DownloadManager.enqueue, which is in the same package. It stays null for a request
     * whose URL failed to parse.
     */
    Call call;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
