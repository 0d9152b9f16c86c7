/*
 * Collects the rest of a stream into one array through Guava's ByteStreams. The checked
 * IOException is rethrown as UncheckedIOException, so callers can use this in lambdas and streams.
 */
package unnamed;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** Reads streams whole (Guava's ByteStreams); a read failure is thrown unchecked. */
public final class InputStreams {
    private InputStreams() {
    }

    public static byte[] toByteArray(InputStream in) {
        try {
            // Reads to end of stream and leaves the stream open; closing it is the caller's job.
            return ByteStreams.toByteArray(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
