/*
 * Loads picker images into views through Glide in three forms: a square still, an animated GIF, or
 * a preview in whatever form Glide decodes. Each is sized by override.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

/** Loads the media picker's images (album covers, previews) into views through Glide. */
public class PickerImageLoader {
    /** A square, centre-cropped still of the item, the placeholder showing until it is loaded. */
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a still even for animated items; override to resize by resize, followed
        // by centerCrop, fills a square and crops the overflow.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().placeholder(placeholder).override(resize, resize).centerCrop())
                .into(imageView);
    }

    /** The item decoded as an animated GIF, so it keeps animating. */
    public void loadFull(Context context, int width, int height, ImageView imageView, Uri uri) {
        // fitCenter scales into width by height while keeping the aspect ratio, and HIGH priority
        // puts the load ahead of normal requests.
        Glide.with(context).asGif().load(uri)
                .apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    public void loadPreview(Context context, int width, int height, ImageView imageView, Uri uri) {
        // Without asBitmap or asGif, Glide chooses the decoded type itself.
        Glide.with(context).load(uri)
                .apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }
}
