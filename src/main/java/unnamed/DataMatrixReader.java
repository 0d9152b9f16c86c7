/*
 * Hands a new zxing DataMatrixReader to the ZxingImageReader constructor.
 */
package unnamed;

/** Data Matrix codes (zxing's reader). */
public final class DataMatrixReader extends ZxingImageReader {
    public DataMatrixReader() {
        super(new com.google.zxing.datamatrix.DataMatrixReader());
    }
}
