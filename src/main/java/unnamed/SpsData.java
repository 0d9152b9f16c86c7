/*
 * An immutable holder of a picture's width, height and pixel aspect ratio, set once in the
 * constructor with no checks.
 */
package unnamed;

/** What a sequence parameter set tells of the picture. */
public final class SpsData {
    public final int width;
    public final int height;
    public final float pixelAspectRatio;

    public SpsData(int width, int height, float pixelAspectRatio) {
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
    }
}
