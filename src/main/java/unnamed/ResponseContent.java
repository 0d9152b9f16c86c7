/*
 * Wraps a URL and opens its stream lazily, returning the first stream opened on every later call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

/** A response body read from a URL; the stream is opened on first use. */
public class ResponseContent {
    private final URL content;
    private InputStream source;

    public ResponseContent(URL content) {
        this.content = content;
    }

    public URL getContent() {
        return content;
    }

    /** The body stream, opened on the first call; a URL that cannot be opened throws UncheckedIOException. */
    public InputStream getSource() {
        if (source == null) {
            try {
                source = content.openStream();
            } catch (IOException e) {
                // Wrapped so the getter needs no throws clause; source stays null after a failure,
                // so a later call tries to open the stream again.
                throw new UncheckedIOException(e);
            }
        }
        return source;
    }
}
