/*
 * Buffers an input stream while capping how many bytes may be read, with 0 meaning no cap. Reads
 * stop once the thread is interrupted or the elapsed-time limit is passed. reset gives back the
 * bytes read since the mark, so the cap counts only the bytes finally consumed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public final class TimeoutInputStream extends BufferedInputStream {
    public boolean closed;
    public final boolean limited;
    public long readTimeout = 0;
    public int remaining;
    public final int timeoutMillis;
    public long startTime;

    public TimeoutInputStream(InputStream in, int size, int remaining) {
        super(in, size);
        PreferenceHelper.checkArgument(remaining >= 0);
        this.timeoutMillis = remaining;
        this.remaining = remaining;
        this.limited = remaining != 0;
        this.startTime = System.nanoTime();
    }

    @Override
    public void reset() throws IOException {
        // Measured before super.reset moves pos back to markpos; e.g. a mark at 10 and pos 25
        // returns 15 bytes to remaining.
        int consumed = this.pos - this.markpos;
        super.reset();
        this.remaining += consumed;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        long clt = -1;
        if (closed || (limited && remaining <= 0)) {
            return (int) clt;
        }
        // Thread.interrupted also clears the interrupt flag, so closed records it and later reads
        // return -1.
        if (Thread.interrupted()) {
            closed = true;
            return (int) clt;
        } else if (readTimeout == 0 || System.nanoTime() - startTime <= readTimeout) {
            int readLen = length;
            // With 5 bytes left and a request of 100, at most 5 are read.
            if (limited) {
                readLen = length > remaining ? remaining : length;
            }

            try {
                int bytesRead = super.read(buffer, offset, readLen);
                remaining -= bytesRead;
                return bytesRead;
            } catch (SocketTimeoutException e) {
                throw e;
            }
        } else {
            throw new SocketTimeoutException("Read timeout");
        }
    }

    /**
     * An existing TimeoutInputStream is returned as is, and size and remaining are then ignored.
     */
    public static TimeoutInputStream wrap(InputStream in, int size, int remaining) {
        return in instanceof TimeoutInputStream ? (TimeoutInputStream) in : new TimeoutInputStream(in, size, remaining);
    }

}
