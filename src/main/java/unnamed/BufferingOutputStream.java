/*
 * Puts an optional in-memory byte buffer in front of EmfOutputStream's single-byte write. While
 * buffering is true, write(int) appends to buffer instead of the stream, and flushBuffer later
 * sends the collected bytes to the superclass in one call.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BufferingOutputStream extends EmfOutputStream {

    public static class ByteBuffer2 {
        public byte[] data = new byte[256];

        public int count = 0;
    }

    public ByteBuffer2 buffer = null;

    public BufferingOutputStream(OutputStream os, final boolean flushOnNewLine) {
        super(os, flushOnNewLine);
    }

    public boolean buffering;

    @Override
    public void write(int c) {
        if (!buffering) {
            super.write(c);
        } else {
            // buffer starts null, so it must be assigned before buffering is set true, or this
            // path throws NullPointerException.
            ByteBuffer2 buffer = this.buffer;
            // Only the low 8 bits of c are kept, matching OutputStream.write(int).
            byte b = (byte) c;
            int count = buffer.count;
            byte[] data = buffer.data;
            // Double the capacity when the buffer is full
            if (count + 1 > data.length) {
                byte[] grown = new byte[data.length << 1];
                System.arraycopy(data, 0, grown, 0, count);
                buffer.data = grown;
            }
            byte[] target = buffer.data;
            int position = buffer.count;
            target[position] = b;
            buffer.count = position + 1;
        }
    }

    public void flushBuffer() throws IOException {
        if (buffer != null) {
            super.write(buffer.data, 0, buffer.count);
            // A fresh 256-byte buffer resets count to 0; with a null buffer, flushBuffer does
            // nothing.
            buffer = new ByteBuffer2();
        }
    }
}
