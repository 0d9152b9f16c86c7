/*
 * Reads only a picked image's header dimensions and scales them to fit the display.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/** Sizes for showing a picked image on screen. */
public final class PreviewSizes {
    /** The image's size scaled, keeping its proportions, to fit the screen; the screen's size if it can't be read. */
    public static Point getImageSize(Uri uri, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeStream fills outWidth and outHeight without allocating
        // any pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A zero width sends the code to the screen-size fallback below.
            options.outWidth = 0;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        // The smaller ratio keeps the whole image visible. 4000x3000 on a 1080x1920 screen scales
        // by 0.27 to 1080x810, while a 500x500 image scales up by 2.16 to 1080x1080.
        float scale = Math.min((float) metrics.widthPixels / options.outWidth, (float) metrics.heightPixels / options.outHeight);
        return new Point((int) (options.outWidth * scale), (int) (options.outHeight * scale));
    }
}
