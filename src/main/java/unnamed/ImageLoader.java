/*
 * Loads raw resources into ImageViews off the UI thread. A BitmapLoadTask runs on a five-thread
 * pool, decodes a downsampled bitmap, stores it in a shared size-bounded memory cache and posts a
 * DisplayTask to the UI thread. imageIds maps each view to the resource it should show now.
 * isRequestStale checks this before decoding, before posting and before setting the image, so a
 * view reused for another resource ignores older results.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    public static ImageLoader instance;

    public final int placeholderResId;
    public ExecutorService executor;
    /**
     * Weak keys drop entries once a view is no longer referenced. The map is synchronized because
     * both pool threads and the UI thread read it.
     */
    public Map<ImageView, Integer> imageIds = Collections.synchronizedMap(new WeakHashMap<>());
    public BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    public Activity activity;

    public ImageLoader(@NonNull Activity act, int placeholderResId) {
        activity = act;
        this.placeholderResId = placeholderResId;
        executor = Executors.newFixedThreadPool(5);
    }

    public class LoadRequest{
        public Integer resourceId;
        public ImageView imageView;
        public LoadRequest(Integer resourceId, ImageView ivTarget) {
            this.resourceId = resourceId;
            imageView = ivTarget;
        }
    }

    public class BitmapLoadTask implements Runnable {
        public LoadRequest request;

        public BitmapLoadTask(LoadRequest req) {
            request = req;
        }
        @Override
        public void run() {
            // An early exit skips decoding entirely for a view that has already moved on.
            if (isRequestStale(request)) return;
            Bitmap loaded = null;
            try {
                BitmapFactory.Options option = new BitmapFactory.Options();
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                // The stream is opened again below because this pass consumed it.
                option.inJustDecodeBounds = true;
                try (InputStream in = activity.getResources().openRawResource(request.resourceId)) {
                    BitmapFactory.decodeStream(in, null, option);
                }
                final int maxSize = 256;
                int width = option.outWidth;
                int height = option.outHeight;
                int scale = 1;
                // Halves both sides while each half stays at least 256. For a 1024x768 image:
                // 512x384 gives scale 2; the next halving would make the height 192, so the loop
                // stops with scale 2.
                while (width / 2 >= maxSize && height / 2 >= maxSize) {
                    width /= 2;
                    height /= 2;
                    scale *= 2;
                }
                option = new BitmapFactory.Options();
                option.inSampleSize = scale;
                try (InputStream in = activity.getResources().openRawResource(request.resourceId)) {
                    loaded = BitmapFactory.decodeStream(in, null, option);
                }
            } catch(Exception e) {}
            try {
                // Locking the map keeps size in step with its contents across pool threads. A
                // replaced bitmap's bytes are subtracted before the new ones are added.
                synchronized (memoryCache.bitmaps) {
                    if (memoryCache.bitmaps.containsKey(request.resourceId)) {
                        memoryCache.size -= memoryCache.sizeOf(memoryCache.bitmaps.get(request.resourceId));
                    }
                    memoryCache.bitmaps.put(request.resourceId, loaded);
                    memoryCache.size += memoryCache.sizeOf(loaded);
                    memoryCache.trimToSize();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (isRequestStale(request)) return;
            activity.runOnUiThread(new DisplayTask(loaded,request));
        }
    }

    public boolean isRequestStale(LoadRequest req) {
        Integer currentImageId = imageIds.get(req.imageView);
        return currentImageId == null || !currentImageId.equals(req.resourceId);
    }

    public class DisplayTask implements Runnable {
        public Bitmap bitmap;
        public LoadRequest request;

        public DisplayTask(Bitmap bm, LoadRequest req) {
            bitmap = bm;
            request = req;
        }

        @Override
        public void run() {
            // Checked again on the UI thread, because the view may have been reassigned while the
            // task waited in the queue.
            if (isRequestStale(request)) return;
            if (bitmap != null) {
                request.imageView.setImageBitmap(bitmap);
            } else {
                request.imageView.setImageResource(placeholderResId);
            }
        }
    }

    public static class BitmapMemoryCache {

        public Map<Integer, Bitmap> bitmaps =
                Collections.synchronizedMap(new LinkedHashMap<>(10, 1.5f, true));
        /**
         * The byte budget is one eighth of the maximum heap.
         */
        public final long maxSize = Runtime.getRuntime().maxMemory() / 8;
        public long size = 0;


        public final void trimToSize() {
            // Removes entries in iteration order and stops as soon as the total fits the budget
            // again.
            if (size <= maxSize) { return; }
            Iterator<Map.Entry<Integer, Bitmap>> iter = bitmaps.entrySet().iterator();
            while(iter.hasNext()) {
                Map.Entry<Integer, Bitmap> entry = iter.next();
                size -= sizeOf(entry.getValue());
                iter.remove();
                if (size <= maxSize) break;
            }
        }

        public long sizeOf(Bitmap bitmap) {
            if (bitmap == null) return 0;
            // A bitmap's size is its row bytes times its height; a null entry counts as zero
            // bytes.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

}
