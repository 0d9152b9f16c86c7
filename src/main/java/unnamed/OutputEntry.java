/*
 * Plain public fields with no behaviour. stream and output are two separate ByteStream fields.
 */
package unnamed;

/**
 * A resource an import or export reads or writes: its reference in the document (href), its
 * resolved path, the stream read from it or written to it, and the link to use for it.
 */
public class OutputEntry {
    public String href;
    public String path;
    public ByteStream stream;
    public ByteStream output;
    public String link;
}
