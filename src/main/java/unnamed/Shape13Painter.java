/*
 * Builds the outline of a right-pointing arrow. One adjust value sets where the head starts along
 * the width; the other sets how far the shaft is inset from the top and bottom.
 */
package unnamed;

/** Draws preset shape 13, a right arrow: the head starts at the first adjust value (default 16200 of 21600) of the width, the shaft is inset by the second (default 5400) of the height. */
public class Shape13Painter extends TextBoxRenderer {
    public Shape13Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // Default 16200/21600 = 0.75, so in a 100 by 40 box the head starts 75 in.
        float hx = r.x + adjust(0, 16200) / 21600f * r.width;
        // Default 0.25 of the height; in a 40-high box the shaft runs from 10 below the top to 10
        // above the bottom.
        float sy = adjust(1, 5400) / 21600f * r.height;
        return polygon(new Point3(r.x, r.y + sy), new Point3(hx, r.y + sy), new Point3(hx, r.y), new Point3(r.getRight(), r.y + r.height / 2),
                new Point3(hx, r.getBottom()), new Point3(hx, r.getBottom() - sy), new Point3(r.x, r.getBottom() - sy));
    }
}
