/*
 * Splits an app's memory budget between a memory cache, a bitmap pool and an array pool. Builder
 * gathers the device services and the tunable factors. The constructor turns them into three fixed
 * byte sizes, and when the budget is tight it scales the cache and the pool down together.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Computes the sizes of the memory cache, the bitmap pool and the array pool
 * from the device's memory class and screen size.
 */
public final class MemorySizeCalculator {

    public final int memoryCacheSize;
    public final int bitmapPoolSize;
    public final int arrayPoolSize;
    public final Context context;

    public interface ScreenDimensions {
    }

    /**
     * The implementation of {@link ScreenDimensions} that relies on
     * {@link DisplayMetrics}.
     */
    public static final class DisplayMetricsScreenDimensions implements ScreenDimensions {

        public final DisplayMetrics displayMetrics;

        public DisplayMetricsScreenDimensions(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }

    }

    public MemorySizeCalculator(Builder builder) {
        this.context = builder.context;
        // Low-RAM devices get half the configured array pool, which is 2 MB with the default 4 MB.
        arrayPoolSize = builder.activityManager.isLowRamDevice()
                ? builder.arrayPoolSizeBytes / 2
                : builder.arrayPoolSizeBytes;
        // The budget is a fraction of the memory class in megabytes: a class of 192 with factor
        // 0.4 gives about 80.5 million bytes.
        int maxSize = Math.round(builder.activityManager.getMemoryClass() * 1024 * 1024
                * (builder.activityManager.isLowRamDevice()
                        ? builder.lowRamMemoryClassFactor
                        : builder.memoryClassFactor));
        // Any other ScreenDimensions implementation makes these casts throw.
        int widthPixels = ((DisplayMetricsScreenDimensions)builder.screenDimensions)
                .displayMetrics.widthPixels;
        int heightPixels = ((DisplayMetricsScreenDimensions)builder.screenDimensions)
                .displayMetrics.heightPixels;
        // Four bytes per pixel, so a 1080 by 1920 screen takes 8,294,400 bytes.
        int screenSize = widthPixels * heightPixels * 4;
        int targetMemoryCacheSize = Math.round(screenSize * builder.memoryCacheScreens);
        int targetBitmapPoolSize = Math.round(screenSize * builder.bitmapPoolScreens);
        int availableSize = maxSize - arrayPoolSize;
        if (targetMemoryCacheSize + targetBitmapPoolSize <= availableSize) {
            memoryCacheSize = targetMemoryCacheSize;
            bitmapPoolSize = targetBitmapPoolSize;
        } else {
            // When the targets do not fit, the space is split in proportion to the screen counts:
            // 30 MB available with 2 cache screens and 1 pool screen gives 20 MB and 10 MB.
            float part = availableSize / (builder.bitmapPoolScreens + builder.memoryCacheScreens);
            memoryCacheSize = Math.round(builder.memoryCacheScreens * part);
            bitmapPoolSize = Math.round(part * builder.bitmapPoolScreens);
        }
        if (Log.isLoggable("MemorySizeCalculator", Log.DEBUG)) {
            formatSize(memoryCacheSize);
            formatSize(bitmapPoolSize);
            formatSize(arrayPoolSize);
            formatSize(maxSize);
            builder.activityManager.getMemoryClass();
            builder.activityManager.isLowRamDevice();
        }
    }

    public String formatSize(int size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Holds the settings the sizes are computed from.
     */
    public static final class Builder {

        /**
         * Four screens of bitmap pool before API 26 and one from then on.
         */
        public static final int BITMAP_POOL_TARGET_SCREENS =
                Build.VERSION.SDK_INT < 26 ? 4 : 1;

        public final Context context;

        public ActivityManager activityManager;
        public ScreenDimensions screenDimensions;

        public float memoryCacheScreens = 2.0f;
        public float bitmapPoolScreens = BITMAP_POOL_TARGET_SCREENS;
        /**
         * Share of the memory class used as the budget, with a smaller share on low-RAM devices.
         */
        public float memoryClassFactor = 0.4f;
        public float lowRamMemoryClassFactor = 0.33f;
        public int arrayPoolSizeBytes = 4 * 1024 * 1024;

        public Builder(Context ctx) {
            this.context = ctx;
            activityManager = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
            screenDimensions = new DisplayMetricsScreenDimensions(ctx.getResources().getDisplayMetrics());
            // no bitmap pool on low-RAM devices from API 26 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
                bitmapPoolScreens = 0f;
            }
        }

    }

}
