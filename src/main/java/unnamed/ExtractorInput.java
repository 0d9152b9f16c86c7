/*
 * Wraps a UriDataSource for extractors. Peek calls read ahead into peekBuffer, and later read
 * calls consume those buffered bytes before pulling more from the source. position counts only
 * bytes handed out by read and readFully, so peeking never moves it. Bytes from index 0 up to
 * peekLength are pending, and peekPosition marks how far the peeks have gone into them.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * The bytes an extractor reads, from a data source, with a peek buffer: peeked bytes are read again
 * by the next reads. length is the input's length (-1 if unknown), position the read position,
 * peekPosition the peek position within the peek buffer. A failing source surfaces as
 * UncheckedIOException.
 */
public final class ExtractorInput {
    public final UriDataSource source;
    public final long length;
    public long position;
    public int peekPosition;
    /**
     * Starts at 64 KiB, grows on demand in advancePeekPosition and never shrinks.
     */
    public byte[] peekBuffer = new byte[64 * 1024];
    public int peekLength;

    public ExtractorInput(UriDataSource source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    /** Reads up to length bytes; -1 at the end of the input. */
    public int read(byte[] target, int offset, int length) {
        // Peeked bytes are served first and the source is asked only when none are pending, so one
        // call never mixes the two and may return fewer bytes than length.
        int read = readFromPeek(target, offset, length);
        if (read == 0) {
            read = readFromSource(target, offset, length, 0, true);
        }
        if (read != -1) {
            position += read;
        }
        return read;
    }

    /** Reads exactly length bytes; false if the input ends before the first byte and allowEndOfInput. */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int read = readFromPeek(target, offset, length);
        // Each source read adds to the count already copied, and readFromSource throws if the
        // input ends after some bytes, so -1 only means that nothing was read.
        while (read < length && read != -1) {
            read = readFromSource(target, offset, length, read, allowEndOfInput);
        }
        if (read != -1) {
            position += read;
        }
        return read != -1;
    }

    /** Peeks exactly length bytes after the peek position; false if the input ends first and allowEndOfInput. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        // The bytes just peeked sit right before the new peek position, hence the copy from
        // peekPosition - length.
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    /** Moves the peek position on by length bytes, reading them into the peek buffer. */
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        int end = peekPosition + length;
        // At peekPosition 65530, a 10-byte advance needs 65540 bytes, so the buffer grows to
        // max(131072, 65540) = 131072.
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(peekBuffer.length * 2, end));
        }
        int available = peekLength - peekPosition;
        // Bytes already buffered past peekPosition count toward length, so peeking again at bytes
        // left by a read costs no source reads.
        while (available < length) {
            int read = readSource(peekBuffer, peekPosition + available, length - available);
            if (read == -1) {
                // The end of input is tolerated only when no byte of this request was buffered; a
                // partly filled request throws.
                if (allowEndOfInput && available == 0) {
                    return false;
                }
                throw new UncheckedIOException(new IOException("End of input"));
            }
            available += read;
            // peekLength is updated after every source read, so fetched bytes stay pending even if
            // a later read throws.
            peekLength = peekPosition + available;
        }
        peekPosition = end;
        return true;
    }

    private int readFromPeek(byte[] target, int offset, int length) {
        // Always copies from the start of the buffer, so a read returns the first pending byte and
        // not the byte at the peek position.
        if (peekLength == 0) {
            return 0;
        }
        int count = Math.min(peekLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, count);
        updatePeekBuffer(count);
        return count;
    }

    private void updatePeekBuffer(int consumed) {
        peekLength -= consumed;
        peekPosition = 0;
        // Shifts the unconsumed bytes to the front and resets peekPosition: with 10 bytes pending,
        // consuming 4 leaves 6 at indices 0 to 5.
        System.arraycopy(peekBuffer, consumed, peekBuffer, 0, peekLength);
    }

    /**
     * Returns the running total alreadyRead + read; -1 comes back only when nothing was read yet
     * and the caller allows the end.
     */
    private int readFromSource(byte[] target, int offset, int length, int alreadyRead, boolean allowEndOfInput) {
        int read = readSource(target, offset + alreadyRead, length - alreadyRead);
        if (read == -1) {
            if (alreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new UncheckedIOException(new IOException("End of input"));
        }
        return alreadyRead + read;
    }

    private int readSource(byte[] target, int offset, int length) {
        try {
            return source.read(target, offset, length);
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
