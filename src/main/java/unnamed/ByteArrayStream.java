/*
 * Exposes the window [start, end) of a byte array as a seekable input stream that can overwrite
 * bytes in place but never grow. Reads, skips and seeks move one shared position and are clamped
 * at end. tell, seek and length count from start, so a window over offset 10 reports position 0
 * there. mark and reset save and restore the position, and slice returns a second stream over the
 * same array and window.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayStream extends SeekableStream {
    public final byte[] data;
    public final int end;
    public int position;
    public final boolean readOnly;
    public final int start;
    public int mark;

    @Override
    public ReadableSource2 slice() {
        // The new stream shares this array and window and keeps the same writability, because
        // writable is passed as !readOnly. Its position starts at start.
        return new ByteArrayStream(data, start, end-start, !readOnly);
    }

    public ByteArrayStream(byte[] data, int offset, int length, boolean writable) {
        this.data = data;
        this.start = offset;
        // end is exclusive: offset 10 with length 20 gives end 30, so the last usable index is 29.
        this.end = (offset + length);
        this.readOnly = (!writable);
        this.position = offset;
        this.mark = offset;
    }

    public ByteArrayStream(byte[] data, boolean writable) {
        this.data = data;
        this.start = 0;
        this.end = data.length;
        this.readOnly = (!writable);
        this.position = 0;
        this.mark = 0;
    }

    @Override
    public OutputStream getOutputStream() {
        throw new UnsupportedOperationException("The stream is readonly.");
    }

    @Override
    public InputStream getInputStream() {
        return this;
    }

    @Override
    public void writeByte(byte data) {
        try {
            if (readOnly) {
                throw new IOException("Stream is readonly");
            }

            // Writes can only overwrite bytes inside the window. Writing at end raises an
            // IOException, which sneakyThrow rethrows unchecked.
            if (position<end) {
                this.data[position++] = data;
            } else {
                throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void seek(long offset) {
        // The offset counts from start and the result is clamped to end. With start 10 and end 30,
        // seek(5) lands on 15, while seek(25) would give 35 and is clamped to 30.
        if (offset>=end) {
            position = end;
        } else {
            position = (int)offset + start;
            if (position>end) {
                position = end;
            }
        }
    }

    @Override
    public long seekRelative(long offset) {
        // Forward moves go through skip, and backward moves stop at start. Zero falls into the
        // backward branch and leaves the position unchanged.
        if (offset>0) {
            return skip(offset);
        } else {
            position += (int)offset;
            if (position<start) {
                offset -= start - position;
                position = start;
            }
        }

        return offset;
    }

    @Override
    public InputStream asInputStream() {
        return this;
    }

    @Override
    public void setLength(long length) {
        throw new UnsupportedOperationException("The stream is readonly, its length cannot be changed.");
    }

    @Override
    public synchronized int available() {
        return end - position;
    }

    @Override
    public byte[] toByteArray() {
        // The copy covers the whole window, whatever the current position is.
        int size = end-start;

        byte[] out = new byte[size];
        System.arraycopy(data, start, out, 0, size);
        return out;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public boolean isReadable() {
        return true;
    }

    @Override
    public void mark(int readLimit) {
        // readLimit is ignored, and the mark stays valid until it is replaced. Before any mark it
        // equals start, so reset rewinds to the start of the window.
        this.mark = this.position;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void flush() {

    }

    @Override
    public boolean isWritable() {
        return !readOnly;
    }

    @Override
    public synchronized int read() {
        if (position >= end)
            return -1;
        // Masking with 0xff returns bytes as 0 to 255, which keeps -1 free to signal the end.
        return data[position++] & 0xff;
    }

    @Override
    public synchronized int read(byte b[], int off, int len) {
        if (end <= position)
            return -1;

        // Requests that run past the window are cut down to what remains. -1 is returned only when
        // nothing remains.
        if (position + len > end) {
            len = end - position;
        }

        System.arraycopy(data, position, b, off, len);
        position += len;
        return len;
    }

    @Override
    public synchronized void reset() {
        position = mark;
    }

    @Override
    public long tell()
    {
        return position - start;
    }

    @Override
    public synchronized long skip(long n) {
        // Any overshoot is clamped to end and subtracted from the result. At position 25 with end
        // 30, skip(10) moves to 30 and returns 5.
        int pos = position + (int)n;
        position = pos;
        if (pos > end) {
            n -= pos - end;
            position = end;
        }
        return n;
    }

    @Override
    public long length() {
        return end-start;
    }

    @Override
    public void write(byte[] buf, int offset, int length) {
        try {
            if (readOnly) {
                throw new IOException("Stream is readonly");
            }

            // The whole buffer must fit before end. Otherwise nothing is copied, and an
            // IOException is rethrown unchecked.
            if (end>=position+length) {
                System.arraycopy(buf, offset, this.data, position, length);
                position += length;
            } else {
                throw new IOException("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
