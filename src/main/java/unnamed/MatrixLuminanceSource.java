/*
 * Presents a zxing BitMatrix as a grayscale LuminanceSource, so decoders can read a code that is
 * already black and white; getMatrix builds the full image from repeated getRow calls.
 */
package unnamed;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;

/** The luminance of a black-and-white matrix: 0 for a black module, 255 for a white one. */
public final class MatrixLuminanceSource extends LuminanceSource {
    public final BitMatrix matrix;

    public MatrixLuminanceSource(BitMatrix matrix) {
        super(matrix.getWidth(), matrix.getHeight());
        this.matrix = matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's row is reused when it is long enough, otherwise a new array is returned, so
        // callers must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        for (int x = 0; x < width; x++) {
            row[x] = matrix.get(x, y) ? 0 : (byte) 255;
        }
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] luminances = new byte[width * height];
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            // One row buffer serves every line, and each line is copied into luminances at offset
            // y * width.
            System.arraycopy(getRow(y, row), 0, luminances, y * width, width);
        }
        return luminances;
    }
}
