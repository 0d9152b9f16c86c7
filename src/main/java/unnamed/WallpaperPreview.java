/*
 * Singleton whose handler is bound to the main looper when the class loads. The executor field
 * starts null and is replaced from outside.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * Loads the lock screen's wallpaper: WallpaperLoader tasks decode it on the executor (made when the
 * lock screen shows, shut down when it hides) and set it on the view through the main-thread handler.
 */
public class WallpaperPreview {
    public static final WallpaperPreview INSTANCE = new WallpaperPreview();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mutable and unsynchronized; null until the lock screen assigns one.
     */
    public ExecutorService executor;
}
