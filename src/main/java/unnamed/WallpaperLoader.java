/*
 * Runnable that decodes the wallpaper bitmap and posts it to an image view through the owner's
 * handler. It tries the saved wallpaper file first, then the built-in resource at the saved index,
 * then the first built-in resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.ralmedex.converter.compress.activities.WallpaperActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class WallpaperLoader implements Runnable {
    public final WallpaperPreview owner;
    public final ImageView imageView;
    public final Context context;

    public WallpaperLoader(WallpaperPreview owner, Context context, ImageView imageView) {
        this.owner = owner;
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        File imageFile = PreferenceHelper.getWallpaperFile();
        InputStream inputStream = null;
        if (imageFile != null) {
            try {
                // A missing file leaves inputStream null, which falls through to the built-in
                // wallpapers.
                inputStream = context.getContentResolver().openInputStream(Uri.fromFile(imageFile));
            } catch (FileNotFoundException exc) {
                exc.printStackTrace();
            }
        }
        if (inputStream == null) {
            try {
                // An index out of range, or any other failure, falls back to wallpaper 0.
                inputStream = context.getResources().openRawResource(WallpaperActivity.wallpapers[PreferenceHelper.getInt("KEY_INDEX_WALLPAPER", 0)]);
            } catch (Exception exc) {
                inputStream = context.getResources().openRawResource(WallpaperActivity.wallpapers[0]);
            }
        }
        // decodeStream returns null for undecodable data, and the view then gets a null bitmap.
        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable th) {
            }
        }
        // The view is updated only inside the posted runnable, on the handler's thread.
        owner.handler.post(new Runnable() {
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
