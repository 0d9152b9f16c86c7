/*
 * Lets a source push size bytes, starting at offset, into each of the given digests.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

/** A source of bytes that feeds a region of itself to digests. */
public interface DigestFeed {
    void feedDigests(MessageDigest[] digests, long offset, int size) throws IOException;

    long size();
}
