/*
 * Reads Codabar barcodes by wrapping zxing's one-dimensional reader.
 */
package unnamed;

/** Codabar rows (zxing's reader). */
public final class CodaBarReader extends ZxingRowReader {
    public CodaBarReader() {
        super(new com.google.zxing.oned.CodaBarReader());
    }
}
