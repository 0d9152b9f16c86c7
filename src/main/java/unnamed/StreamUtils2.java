/*
 * Stream reading helpers; the class registers itself with ClassRegistry when it loads. readFully
 * fills a buffer until it is full or the stream ends, and readAllBytes collects the whole stream.
 * Checked exceptions inside readFully are rethrown undeclared through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils2 {
    static {
        ClassRegistry.register(StreamUtils2.class);
    }

    public static int readFully(InputStream inputStream, byte[] buffer) {
        try {
            int i = 0;
            int length = buffer.length;
            while (true) {
                int read = inputStream.read(buffer, i, length - i);
                if (read < 0) {
                    // -1 only when the stream ends before any byte; otherwise the count read,
                    // which can be below the buffer length. An empty buffer returns 0 at once,
                    // because a zero-length read returns 0.
                    return i == 0 ? -1 : i;
                }
                i += read;
                if (i == length) {
                    return i;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        int l = 0;

        // Loops until read returns -1; reads of zero bytes write nothing and keep looping.
        while (l != -1) {
            l = input.read(buffer);
            if (l > 0) {
                baos.write(buffer, 0, l);
            }
        }

        return baos.toByteArray();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
