/*
 * A single-method source: provide returns the image as a zxing BitMatrix.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

/** Turns an image into black and white modules (a binarizer); NotFoundException when it cannot. */
public interface BitMatrixSource {
    BitMatrix provide();
}
