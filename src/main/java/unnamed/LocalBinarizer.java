/*
 * Adapts zxing's HybridBinarizer to BitMatrixSource. provide computes the black matrix from the
 * luminance source, and zxing's NotFoundException is replaced by this package's shared
 * NotFoundException.INSTANCE.
 */
package unnamed;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

/** Black and white modules of a luminance image by local thresholds: zxing's HybridBinarizer. */
public final class LocalBinarizer implements BitMatrixSource {
    public final HybridBinarizer binarizer;

    public LocalBinarizer(LuminanceSource source) {
        this.binarizer = new HybridBinarizer(source);
    }

    @Override
    public BitMatrix provide() {
        try {
            return binarizer.getBlackMatrix();
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.INSTANCE;
        }
    }
}
