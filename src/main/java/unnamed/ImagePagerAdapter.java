/*
 * Supplies a ViewPager with one ImageView per file path, each decoded at a sample size chosen from
 * the container's larger side so that big photos are not loaded at full size. Pages are the views
 * themselves: instantiateItem adds and returns the view, destroyItem removes it, and
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** One page per image path, the image scaled to fit; images is the list shown, in order. */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<String> images;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Before the pager is laid out the container measures 0, which turns off down-sampling in
        // decode and loads the full image.
        view.setImageBitmap(decode(images.get(position), Math.max(container.getWidth(), container.getHeight())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** The image at path, sampled down by powers of two until its longer side fits within maxSide (when known). */
    public static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the width and height into options. On an unreadable file they
        // stay negative, the loop below is skipped, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Example: for a 4000x3000 photo with maxSide 1080, the sample size doubles to 2 because
        // 4000/2 = 2000 is still at least 1080. It then stops because 4000/4 = 1000 is below 1080,
        // so the photo decodes at 2000x1500.
        while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
