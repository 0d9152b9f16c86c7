/*
 * Holds a replaceable reference to an input stream.
 */
package unnamed;

import java.io.InputStream;

public class StreamWrapper {
    public InputStream stream;
    public StreamWrapper(InputStream inputStream) {
        stream = inputStream;
    }
}
