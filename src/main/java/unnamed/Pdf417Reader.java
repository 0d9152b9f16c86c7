/*
 * A ZxingImageReader set up with a new zxing PDF417Reader, adding no behaviour of its own.
 */
package unnamed;

/** PDF417 codes (zxing's reader). */
public final class Pdf417Reader extends ZxingImageReader {
    public Pdf417Reader() {
        super(new com.google.zxing.pdf417.PDF417Reader());
    }
}
