/*
 * Characters collect in pending until bufferSize is reached, then encodePending converts them and
 * writes the bytes to out. flush and close force the same conversion. A high surrogate at the end
 * is held back so that a pair is never split between two encode calls.
 */
package unnamed;

import java.io.Writer;

/** A character writer that encodes into a byte stream, a buffer's worth of characters at a time. */
public class OutputBuffer extends Writer {
    private final ByteStream out;
    private final Charset2 encoding;
    private final StringBuilder pending;
    private final int bufferSize;

    public OutputBuffer(ByteStream out, Charset2 encoding, int bufferSize) {
        this.out = out;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.pending = new StringBuilder(bufferSize);
    }

    @Override
    public void write(char[] chars, int offset, int count) {
        pending.append(chars, offset, count);
        // The check runs after appending, so one large write can push pending past bufferSize, and
        // all of it is then encoded at once.
        if (pending.length() >= bufferSize) {
            encodePending();
        }
    }

    /** Encodes what is buffered, keeping back a high surrogate whose pair has not come yet. */
    private void encodePending() {
        int n = pending.length();
        if (n > 0 && Character.isHighSurrogate(pending.charAt(n - 1))) {
            n--;
        }
        if (n == 0) {
            return;
        }
        byte[] bytes = encoding.encode(pending.substring(0, n));
        out.write(bytes, 0, bytes.length);
        // Only the encoded prefix is removed, which leaves any held surrogate at the front for the
        // next call.
        pending.delete(0, n);
    }

    @Override
    public void flush() {
        encodePending();
    }

    @Override
    public void close() {
        flush();
    }
}
