/*
 * A result holder whose bitmap reference is fixed at construction.
 */
package unnamed;

/** A chart drawn to a picture: the bitmap it was drawn on. */
public class RenderedChart {
    public final BitmapBuffer bitmap;

    public RenderedChart(BitmapBuffer bitmap) {
        this.bitmap = bitmap;
    }
}
