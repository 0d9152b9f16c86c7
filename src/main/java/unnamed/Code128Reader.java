/*
 * Reads Code 128 barcodes by wrapping zxing's one-dimensional reader.
 */
package unnamed;

/** Code 128 rows (zxing's reader). */
public final class Code128Reader extends ZxingRowReader {
    public Code128Reader() {
        super(new com.google.zxing.oned.Code128Reader());
    }
}
