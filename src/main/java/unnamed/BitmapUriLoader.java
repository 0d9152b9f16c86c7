/*
 * Contract for loading a non-null Bitmap from a Uri with a Context, reporting failure through
 * NameNotFoundException or IOException rather than null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface BitmapUriLoader {
    @NonNull
    Bitmap loadBitmap(Context context, @NonNull Uri loader) throws PackageManager.NameNotFoundException, IOException;
}
