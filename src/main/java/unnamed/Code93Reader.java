/*
 * Reads Code 93 barcodes by wrapping zxing's one-dimensional reader.
 */
package unnamed;

/** Code 93 rows (zxing's reader). */
public final class Code93Reader extends ZxingRowReader {
    public Code93Reader() {
        super(new com.google.zxing.oned.Code93Reader());
    }
}
