/*
 * Binds the shared image-reading base to zxing's MaxiCode decoder.
 */
package unnamed;

/** MaxiCode codes (zxing's reader). */
public final class MaxiCodeReader extends ZxingImageReader {
    public MaxiCodeReader() {
        super(new com.google.zxing.maxicode.MaxiCodeReader());
    }
}
