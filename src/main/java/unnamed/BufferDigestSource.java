/*
 * Exposes a ByteBuffer region as a digest source. feedDigests cuts a window of the given position
 * and size out of the held buffer under a lock, then feeds that same window to every MessageDigest
 * passed in. size reports the held buffer's whole capacity.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class BufferDigestSource implements DigestFeed {
    public final ByteBuffer buffer;

    public BufferDigestSource(ByteBuffer byteBuffer) {
        // The slice starts at the caller's current position, so offset 0 here is that position,
        // and later position or limit changes on the caller's buffer don't move this view.
        this.buffer = byteBuffer.slice();
    }

    @Override
    public final void feedDigests(MessageDigest[] messageDigestArr, long position, int size) {
        ByteBuffer slice;
        // The lock stops two callers from interleaving clear, position and limit on the shared
        // buffer; the slice taken inside has its own position and limit, so the loop below runs
        // unlocked.
        synchronized (this.buffer) {
            ((Buffer) this.buffer).clear();
            ((Buffer) this.buffer).position((int) position);
            ((Buffer) this.buffer).limit((int) position + size);
            slice = this.buffer.slice();
        }
        // Example: position 10 and size 4 give bytes 10 to 13 to each digest.
        for (MessageDigest messageDigest : messageDigestArr) {
            ((Buffer) slice).position(0);
            messageDigest.update(slice);
        }
    }

    @Override
    public final long size() {
        return this.buffer.capacity();
    }
}
