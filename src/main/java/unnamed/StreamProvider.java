/*
 * Supplies input streams on demand; opening one may fail with an IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Hands out a new stream over the same bytes at each call. */
public interface StreamProvider {
    InputStream openStream() throws IOException;
}
