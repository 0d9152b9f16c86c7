/*
 * A plain holder of one preview frame; nothing is checked or copied, so whoever sets data owns
 * that array.
 */
package unnamed;

import android.graphics.Rect;

/** A camera preview frame: its YUV data, width, height, rotation in degrees and the crop to decode. */
public final class SourceFrame {
    public byte[] data;
    public int dataWidth;
    public int dataHeight;
    public int rotation;
    public Rect cropRect;
}
