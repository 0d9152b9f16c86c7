/*
 * Holds image assets keyed by id and sets their bitmaps under one lock shared by every instance.
 * Without a View callback it keeps no context or delegate, and it uses a fresh empty map instead
 * of the given one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
  public static final Object bitmapLock = new Object();

  public final Context context;
  public final Map<String, LottieImageAsset> imageAssets;
  @Nullable public ImageAssetDelegate delegate;
  public String imagesFolder;

  public ImageAssetManager(Drawable.Callback callback, String imagesFolder,
      ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
    this.imagesFolder = imagesFolder;
    // Appends a slash so that names can be joined to the folder, e.g. "images" becomes "images/";
    // a null or empty folder stays unchanged.
    if (!TextUtils.isEmpty(imagesFolder) && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
      this.imagesFolder += '/';
    }
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }

    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
    this.delegate = delegate;
  }

  public final Bitmap updateBitmap(String id, @Nullable Bitmap bitmap) {
    synchronized (bitmapLock) {
      // An id absent from the map gives null here, so the next call throws NullPointerException.
      LottieImageAsset lottieImageAsset = this.imageAssets.get(id);
      lottieImageAsset.setBitmap(bitmap);
      return bitmap;
    }
  }
}
