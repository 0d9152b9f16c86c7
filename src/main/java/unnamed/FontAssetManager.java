/*
 * Holds font lookup state for a drawable: an AssetManager from the host view's context, a reusable
 * pair key, two Typeface caches, a default ".ttf" extension and an optional FontAssetDelegate. The
 * constructor sets only the asset manager. It leaves it null, after logging a warning, when the
 * callback is not a View, so any reader of assetManager must handle null.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
    public final AssetManager assetManager;
    public final MutablePair<String> tempKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    public final Map<String, Typeface> fontFamilies = new HashMap<>();
    public String fontExtension = ".ttf";

    @Nullable
    public FontAssetDelegate textDelegate = null;

    public FontAssetManager(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assetManager = null;
        } else {
            this.assetManager = ((View) callback).getContext().getAssets();
        }
    }
}
