/*
 * Adapts zxing's ITF one-dimensional reader to the row-reader base class.
 */
package unnamed;

/** Interleaved 2 of 5 rows (zxing's reader). */
public final class ITFReader extends ZxingRowReader {
    public ITFReader() {
        super(new com.google.zxing.oned.ITFReader());
    }
}
