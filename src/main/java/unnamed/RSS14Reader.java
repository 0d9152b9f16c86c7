/*
 * Reads GS1 DataBar rows by wrapping zxing's RSS14Reader in ZxingRowReader.
 */
package unnamed;

/** GS1 DataBar (RSS-14) rows (zxing's reader). */
public final class RSS14Reader extends ZxingRowReader {
    public RSS14Reader() {
        super(new com.google.zxing.oned.rss.RSS14Reader());
    }
}
