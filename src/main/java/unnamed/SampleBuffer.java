/*
 * Holds one media sample: its data bytes, flag bits, a timestamp and an ExoPlayer CryptoInfo.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.CryptoInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SampleBuffer {
    public final CryptoInfo details = new CryptoInfo();
    public ByteBuffer data;
    public int flags;
    public long timeUs;

    public final void clear() {
        // Resets the flags and the buffer's position and limit, but leaves timeUs and the crypto
        // details untouched.
        flags = 0;
        if (data != null) {
            ((Buffer) data).clear();
        }
    }

    public final boolean hasFlag(int flag) {
        // True only if every bit of flag is set: flags 6 with flag 4 gives true, and with flag 5
        // gives false.
        return (flags & flag) == flag;
    }

    public final boolean hasFlag4() {
        return hasFlag(4);
    }

    // always throws, reporting the current capacity against the requested size
    public final ByteBuffer bufferTooSmall(int size) {
        // A null data buffer is reported as capacity 0.
        int capacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException(new StringBuilder(44).append("Buffer too small (").append(capacity).append(" < ").append(size).append(")").toString());
    }
}
