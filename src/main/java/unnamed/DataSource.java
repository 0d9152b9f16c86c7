/*
 * Gives reads of a byte source at absolute positions, its length, and a close that may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

/** Random access to bytes: read at a position, the length, close. */
public interface DataSource {
    /** Reads up to length bytes at position into buffer; returns the count read, -1 past the end. */
    int readAt(long position, byte[] buffer, int offset, int length) throws IOException;

    /** The byte at position (0-255), -1 past the end. */
    int readByteAt(long position) throws IOException;

    long length();

    void close() throws IOException;
}
