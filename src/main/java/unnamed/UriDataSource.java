/*
 * Declares a byte source that is opened from an ExoPlayer DataSpec, read into a buffer at an
 * offset and closed, and that reports its Uri.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public interface UriDataSource {

  long open(DataSpec dataSpec) throws IOException;

  void close() throws IOException;

  Uri getUri();

  int read(byte[] buffer, int offset, int readLength) throws IOException;
}
