/*
 * An InputStream view over a ByteBuffer's remaining bytes; every read consumes bytes from the
 * buffer.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads the remaining bytes of a ByteBuffer, advancing its position. */
public class BufferInputStream extends InputStream {
    public final ByteBuffer buffer;

    public BufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public int read() {
        // Masking gives a value from 0 to 255, so a 0xFF byte is never taken for the end of the
        // stream.
        return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
    }

    @Override
    public int read(byte[] bytes, int off, int len) {
        // Returns -1 only when nothing is left; a len of zero with bytes remaining returns 0.
        if (!buffer.hasRemaining()) {
            return -1;
        }
        len = Math.min(len, buffer.remaining());
        buffer.get(bytes, off, len);
        return len;
    }
}
