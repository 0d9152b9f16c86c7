package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Applies the wrapped bitmap transformation to the bitmap of a {@code pg2}.
 */
public class BitmapFrameTransformation implements kb2<pg2> {

  public final kb2<Bitmap> delegate;

  public BitmapFrameTransformation(kb2<Bitmap> delegate) {
    ShapeCollection.checkNotNull(delegate, "Argument must not be null");
    this.delegate = delegate;
  }

  /**
   * The frame bitmap is released only if the delegate returned a different resource. The original
   * resource is returned after storing the new bitmap in it.
   */
  @Override
  @NonNull
  public zc2<pg2> b(@NonNull Context context,
      @NonNull zc2<pg2> resource, int outWidth, int outHeight) {
    pg2 drawable = resource.get();
    hd2 bitmapPool = ka2.b(context).b_3;
    Bitmap bitmap = drawable.b();
    kf2 frameBitmap = new kf2(bitmap, bitmapPool);

    zc2<Bitmap> transformed = delegate.b(context, frameBitmap, outWidth, outHeight);
    if (!frameBitmap.equals(transformed)) {
      frameBitmap.a();
    }
    Bitmap newBitmap = transformed.get();
    drawable.b.a.d(delegate, newBitmap);
    return resource;
  }

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    delegate.a(messageDigest);
  }

  /**
   * Equality and hash both come only from the delegate, so wrappers of equal delegates match.
   */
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
