package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds its own copies of a path and a paint, so later changes to the originals do not affect this
 * pair.
 */
public class PathPaintPair {
  public final Paint paint;
  public final Path path;

  public PathPaintPair(Path path, Paint paint) {
    this.paint = new Paint(paint);
    this.path = new Path(path);
  }
}
