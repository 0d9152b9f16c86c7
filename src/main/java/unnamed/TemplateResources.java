/*
 * Reads named class-path resources fully into byte arrays and fails loudly when one is missing or
 * unreadable.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Chart templates shipped as class-path resources.
 */
public class TemplateResources {
    /**
     * The bytes of the two named template resources, in order.
     */
    public static byte[][] load(String first, String second) {
        return new byte[][]{read(first), read(second)};
    }

    public static byte[] read(String name) {
        // A name resolves against this class's package unless it starts with '/'.
        // Try-with-resources closes the stream on every path.
        try (InputStream in = TemplateResources.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("Missing chart template " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time; read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
