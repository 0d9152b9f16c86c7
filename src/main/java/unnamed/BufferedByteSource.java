/*
 * Pairs an input stream with an in-memory Buffer. readFrom fills the buffer, and release empties
 * it and closes the stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A byte source with a buffer that its bytes are read into. */
public class BufferedByteSource implements ByteSourceHandle {
    public final InputStream source;
    public final Buffer buffer = new Buffer();

    public BufferedByteSource(InputStream source) {
        this.source = source;
    }

    @Override
    public void release() throws IOException {
        // The buffer is emptied before the close, so it is cleared even if close throws.
        buffer.reset();
        source.close();
    }

    /** Bytes read so far. */
    public static class Buffer extends ByteArrayOutputStream {
        public void readFrom(InputStream in) throws IOException {
            byte[] chunk = new byte[8192];
            int n;
            // Copies in 8 KB chunks until the end of the stream, appending to the bytes already
            // held.
            while ((n = in.read(chunk)) != -1) {
                write(chunk, 0, n);
            }
        }
    }
}
