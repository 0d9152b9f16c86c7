/*
 * Reads Code 39 barcodes by wrapping zxing's reader and passes the check-digit flag through
 * unchanged.
 */
package unnamed;

/** Code 39 rows (zxing's reader); usingCheckDigit: the last character is a mod-43 check digit. */
public final class Code39Reader extends ZxingRowReader {
    public Code39Reader(boolean usingCheckDigit) {
        super(new com.google.zxing.oned.Code39Reader(usingCheckDigit));
    }
}
