/*
 * An InputStream with no data: every read returns -1, meaning end of stream.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
  @Override // java.io.InputStream
  public final int read() {
    return -1;
  }
}
