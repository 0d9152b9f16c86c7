package unnamed;

import java.io.IOException;
import java.io.InputStream;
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

    public InputStream getSource() throws IOException {
        if (source == null) {
            source = content.openStream();
        }
        return source;
    }
}
