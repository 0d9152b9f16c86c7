/*
 * Lets whoever holds response bytes free their resources by calling release.
 */
package unnamed;

import java.io.IOException;

/** A source of response bytes that holds resources until released. */
public interface ByteSourceHandle {
    void release() throws IOException;
}
