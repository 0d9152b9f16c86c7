/*
 * Reads GS1 DataBar Expanded rows by wrapping zxing's RSSExpandedReader in ZxingRowReader.
 */
package unnamed;

/** GS1 DataBar Expanded rows (zxing's reader). */
public final class RSSExpandedReader extends ZxingRowReader {
    public RSSExpandedReader() {
        super(new com.google.zxing.oned.rss.expanded.RSSExpandedReader());
    }
}
