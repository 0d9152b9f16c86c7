/*
 * Holds the choices for saving an edited image, set once in the constructor and never changed.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * How the edited image is saved: flatten puts it on white (no transparency), format and quality
 * are the compression's, resetAfterSave clears the additions once saved.
 */
public class SaveOptions {
    public final boolean flatten;
    public final Bitmap.CompressFormat format;
    /**
     * Bitmap.compress takes a quality from 0 to 100, and lossless PNG ignores it.
     */
    public final int quality;
    public final boolean resetAfterSave;

    public SaveOptions(boolean flatten, Bitmap.CompressFormat format, int quality, boolean resetAfterSave) {
        this.flatten = flatten;
        this.format = format;
        this.quality = quality;
        this.resetAfterSave = resetAfterSave;
    }
}
