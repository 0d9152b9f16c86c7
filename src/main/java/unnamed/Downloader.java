/*
 * Declares a loader that returns a Uri's content as a stream, along with the reply and error types
 * it uses.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
  Response load(Uri uri, int networkPolicy)
      throws IOException;

  public class ResponseException extends IOException {
    /**
     * Taken from the policy flags when the exception is built.
     */
    public final boolean retryable;
    public final int responseCode;

    public ResponseException(String message, int policy, int responseCode) {
      super(message);
      // PolicyFlags.isRetryable decides this value from the policy flags.
      this.retryable = PolicyFlags.isRetryable(policy);
      this.responseCode = responseCode;
    }
  }

  public class Response {
    /**
     * Required to be non-null by the constructor below.
     */
    public final InputStream stream;
    public final Bitmap bitmap;
    public final boolean fromCache;
    /**
     * May be negative or zero; no check is made.
     */
    public final long contentLength;

    /**
     * A stream is required. The bitmap is always null for a response built here, and the length is
     * stored unchecked.
     */
    public Response(InputStream stream, boolean fromCache, long length) {
      if (stream == null) {
        throw new IllegalArgumentException("Stream may not be null.");
      }
      this.stream = stream;
      this.bitmap = null;
      this.fromCache = fromCache;
      this.contentLength = length;
    }
  }
}
