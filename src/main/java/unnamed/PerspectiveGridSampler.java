/*
 * Samples a square-celled bit grid from an image through a perspective transform, one row of cell
 * centres at a time. Points that land up to a pixel outside the image at either end of a row are
 * pulled onto its edge. Any point lying further out ends the whole sample with NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

public final class PerspectiveGridSampler
{
	/**
	 * The sampler holds no state, so this single instance can serve every caller.
	 */
	public static PerspectiveGridSampler INSTANCE = new PerspectiveGridSampler();

	/**
	 * Builds a dimensionX by dimensionY grid one row at a time. Each cell centre is mapped through
	 * transform, and bits is read at the mapped point.
	 */
	public BitMatrix sampleGrid(BitMatrix bits, int dimensionX, int dimensionY, PerspectiveTransform transform)
	{
		try
		{
		// Non-positive dimensions are rejected before any allocation.
		if (dimensionX <= 0 || dimensionY <= 0) 
			throw NotFoundException.getNotFoundInstance();
		
		BitMatrix result = new BitMatrix(dimensionX, dimensionY);
		// Holds x,y pairs for one row of cells and is reused for every row, so its length is 2 *
		// dimensionX.
		float[] points = new float[dimensionX * 2];
		for (int y = 0; y < dimensionY; y++)
		{
			int max = points.length;
			// The row's centre; row 2 samples at y 2.5.
			float iValue = (float) y + 0.5f;
			int ix = 0;
			while (ix < max)
			{
				// ix / 2 is the column, and 0.5 moves to the cell centre. For example, ix 6 gives
				// 3.5.
				points[ix] = (float) (ix / 2) + 0.5f;
				points[ix + 1] = iValue;
				ix += 2;
			}
			// Map the sample points through the perspective transform
			transform.transformPoints(points);
            // Quick check to see if points transformed to something inside the image;
            // sufficient to check the endpoints. Endpoints less than one pixel outside
            // the image are nudged back onto it.
            int width = bits.getWidth();
            int height = bits.getHeight();
            // Check and nudge points from start until we see some that are OK:
            boolean nudged = true;
            // Only leading points are checked, until one needs no nudge. Interior points are
            // caught later by the index exception.
            for (int offset = 0; offset < max && nudged; offset += 2) {
              int pointX = (int) points[offset];
              int pointY = (int) points[offset + 1];
              // More than one pixel outside the image fails the whole sample. The int cast
              // truncates toward zero, so -0.9 becomes 0 and is kept, while -1.5 becomes -1 and is
              // nudged.
              if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                throw NotFoundException.getNotFoundInstance();
              }
              nudged = false;
              // Truncation gives -1 for any x in (-2, -1], and such a point is moved to column 0.
              if (pointX == -1) {
                points[offset] = 0.0f;
                nudged = true;
              } else if (pointX == width) {
                points[offset] = width - 1;
                nudged = true;
              }
              if (pointY == -1) {
                points[offset + 1] = 0.0f;
                nudged = true;
              } else if (pointY == height) {
                points[offset + 1] = height - 1;
                nudged = true;
              }
            }
            // Check and nudge points from end:
            nudged = true;
            // Checks and nudges from the other end of the row in the same way, so both ends are
            // handled.
            for (int offset = max - 2; offset >= 0 && nudged; offset -= 2) {
              int pointX = (int) points[offset];
              int pointY = (int) points[offset + 1];
              if (pointX < -1 || pointX > width || pointY < -1 || pointY > height) {
                throw NotFoundException.getNotFoundInstance();
              }
              nudged = false;
              if (pointX == -1) {
                points[offset] = 0.0f;
                nudged = true;
              } else if (pointX == width) {
                points[offset] = width - 1;
                nudged = true;
              }
              if (pointY == -1) {
                points[offset + 1] = 0.0f;
                nudged = true;
              } else if (pointY == height) {
                points[offset + 1] = height - 1;
                nudged = true;
              }
            }
            try {
              for (int x = 0; x < max; x += 2) {
                // The coordinates are truncated again; an interior point outside the image makes
                // bits.get throw, and that is turned into NotFoundException below.
                if (bits.get((int) points[x], (int) points[x + 1])) {
                  // Black(-ish) pixel
                  result.set(x / 2, y);
                }
              }
            } catch (ArrayIndexOutOfBoundsException aioobe) {
              throw NotFoundException.getNotFoundInstance();
            }
		}
		return result;
		}
		catch (Throwable thrown)
		{
			// Rethrows the original throwable unchanged, including checked ones, without wrapping.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased at run time, so the throwable passes through as is.
		throw (T) thrown;
	}
}
