/*
 * A DeflaterOutputStream that owns a Deflater created at the given level.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/** Writes deflated (zlib) data to a stream at a compression level 0-9. */
public class DeflateStream extends DeflaterOutputStream {

    public DeflateStream(OutputStream out, int level) {
        super(out, new Deflater(level));
    }

    @Override
    public void close() throws IOException {
        super.close();
        // The Deflater was created here, so close must end it to free its native memory;
        // DeflaterOutputStream only ends a deflater it made itself.
        def.end();
    }
}
