/*
 * Adapts a Bitmap transformation so Glide can apply it to GifDrawable resources. transform wraps
 * the drawable's first frame in a pooled BitmapResource and runs the delegate on it. It then
 * passes the delegate and the resulting bitmap to the drawable through setFrameTransformation and
 * returns the very resource it was given. Equality, hash code and disk cache key all come from the
 * delegate alone, so wrappers around equal delegates count as the same transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * Applies the wrapped bitmap transformation to the bitmap of a {@code GifDrawable}.
 */
public class BitmapFrameTransformation implements Transformation<GifDrawable> {

  public final Transformation<Bitmap> delegate;

  public BitmapFrameTransformation(Transformation<Bitmap> delegate) {
    Preconditions.checkNotNull(delegate, "Argument must not be null");
    this.delegate = delegate;
  }

  @Override
  @NonNull
  public Resource<GifDrawable> transform(@NonNull Context context,
      @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable drawable = resource.get();
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap bitmap = drawable.getFirstFrame();
    BitmapResource frameBitmap = new BitmapResource(bitmap, bitmapPool);

    Resource<Bitmap> transformed = delegate.transform(context, frameBitmap, outWidth, outHeight);
    // The delegate may hand back its input unchanged, so the frame bitmap is recycled only when a
    // different resource comes back; otherwise the result itself would be recycled.
    if (!frameBitmap.equals(transformed)) {
      frameBitmap.recycle();
    }
    Bitmap newBitmap = transformed.get();
    drawable.setFrameTransformation(delegate, newBitmap);
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    delegate.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof BitmapFrameTransformation) {
      BitmapFrameTransformation other = (BitmapFrameTransformation) obj;
      return delegate.equals(other.delegate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }
}
