/*
 * Adapts Glide's bitmap drawable resource to DecodedResource so callers get a drawable built from
 * a decoded bitmap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/** Wraps a decoded bitmap as a drawable (Glide's lazy bitmap drawable resource); recycling the drawable recycles the bitmap. */
public final class DrawableResources {
    private DrawableResources() {
    }

    @Nullable
    public static DecodedResource<BitmapDrawable> wrap(@NonNull Resources resources, @Nullable DecodedResource<Bitmap> bitmapResource) {
        // obtain returns null when given a null bitmap resource, which is why this method can
        // return null.
        Resource<BitmapDrawable> drawable = LazyBitmapDrawableResource.obtain(resources, bitmapResource);
        if (drawable == null) {
            return null;
        }
        // Each method forwards to the Glide resource. size and recycling therefore follow the
        // underlying bitmap.
        return new DecodedResource<BitmapDrawable>() {
            @NonNull
            @Override
            public Class<BitmapDrawable> getResourceClass() {
                return drawable.getResourceClass();
            }

            @NonNull
            @Override
            public BitmapDrawable get() {
                return drawable.get();
            }

            @Override
            public int getSize() {
                // The size reported is that of the underlying bitmap resource.
                return drawable.getSize();
            }

            @Override
            public void recycle() {
                // Recycling the wrapper releases the bitmap resource, so the drawable must not be
                // used afterwards.
                drawable.recycle();
            }
        };
    }
}
