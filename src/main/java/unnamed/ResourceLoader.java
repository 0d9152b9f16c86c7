/*
 * Looks up classpath resources through this class's loader and reads each one fully into memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads data files packaged with the app's classes. */
public class ResourceLoader {

    /** The resource's bytes, or null when there is no such resource. */
    public static byte[] loadResource(String name) {
        // try-with-resources closes the stream; a null stream is allowed there and is simply not
        // closed.
        try (InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read failure returns the same null as a missing resource, so callers cannot tell
            // the two apart.
            return null;
        }
    }

    /** The resource as a stream positioned at its start, or null when there is no such resource. */
    public static ByteArrayOutput find(String name) {
        byte[] data = loadResource(name);
        // The whole resource is loaded into memory before it is wrapped.
        return data == null ? null : new ByteArrayOutput(data);
    }
}
