/*
 * Reads bytes from a file region mapped read-only; prepare must run before readByte or read,
 * because buffer stays null until then.
 */
package unnamed;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** A region of a file channel mapped into memory once prepare is called. */
public class MappedBufferReader {
    public final FileChannel channel;
    public final long offset;
    public final long size;
    public MappedByteBuffer buffer;

    public MappedBufferReader(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    public void prepare() throws IOException {
        if (buffer == null) {
            // Maps only while buffer is null, so repeated calls reuse one mapping until close.
            buffer = channel.map(FileChannel.MapMode.READ_ONLY, offset, size);
        }
    }

    public int readByte(long position) {
        // Positions outside 0 to size-1 give -1; a byte is masked to 0..255, so it never collides
        // with that -1.
        return position < 0 || position >= size ? -1 : buffer.get((int) position) & 0xFF;
    }

    public int read(long position, byte[] out, int off, int length) {
        if (position >= size) {
            return -1;
        }
        // The count stops at the region's end: size 10, position 8 and length 5 copy 2 bytes.
        int n = (int) Math.min(length, size - position);
        for (int i = 0; i < n; i++) {
            out[off + i] = buffer.get((int) position + i);
        }
        return n;
    }

    public void close() {
        // Only the reference is dropped; the channel stays open, and a later prepare maps again.
        buffer = null;
    }
}
