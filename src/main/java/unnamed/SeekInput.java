/*
 * Wraps an ExoPlayer ExtractorInput. Its position and length are cached at construction, and the
 * position is refreshed after each read. IOException is rethrown unchecked.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.io.UncheckedIOException;

/** An extractor input seen by a seeker: its read position and length (-1 if unknown). */
public final class SeekInput {
    public final ExtractorInput input;
    public long position;
    public final long length;

    public SeekInput(ExtractorInput input) {
        this.input = input;
        this.position = input.getPosition();
        this.length = input.getLength();
    }

    /** Reads exactly length bytes; false if the input ends before the first byte and allowEndOfInput. */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        try {
            boolean read = input.readFully(target, offset, length, allowEndOfInput);
            // The position is read back from the input after the read, so the cached copy stays in
            // step even when the read ends early.
            position = input.getPosition();
            return read;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
