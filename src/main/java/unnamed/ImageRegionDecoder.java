/*
 * open returns the full pixel size that tile rectangles refer to. The other methods report
 * readiness, release the source and render one region at a given sample size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/** Renders a document as one tall image, tile by tile: open gives its full size, renderTile a region at a sample size. */
public interface ImageRegionDecoder {
    Point open(Context context, Uri uri);

    boolean isReady();

    void close();

    Bitmap renderTile(Rect rect, int sampleSize);
}
