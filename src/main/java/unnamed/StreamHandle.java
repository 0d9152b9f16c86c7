/*
 * Groups a stream's index entry with its input and output channels.
 */
package unnamed;

import java.io.Closeable;

public class StreamHandle extends StreamBase implements Closeable {
    public IndexEntry buffer;
    public InputChannel reader;
    public OutputChannel writer;
}
