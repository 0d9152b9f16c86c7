/*
 * Interface for loading an image from a Uri into an ImageView. Two methods take a resource id plus
 * a target width and height; the other two take a placeholder id plus a Drawable. Each pair has a
 * plain and a cropped variant.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader3 {
    void loadResized(Context context, int resId, int targetWidth, int targetHeight, ImageView target, Uri uri);

    void loadCropped(Context context, int resId, int targetWidth, int targetHeight, ImageView target, Uri uri);

    void loadWithDrawable(Context context, int placeHolder, Drawable placeholder, ImageView target, Uri uri);

    void loadWithDrawableCropped(Context context, int placeHolder, Drawable placeholder, ImageView target, Uri uri);
}
