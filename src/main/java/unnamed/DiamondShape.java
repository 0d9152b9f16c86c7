/*
 * Outlines a diamond through the midpoint of each side of the bounds and shrinks the text area to
 * fit inside it.
 */
package unnamed;

public class DiamondShape extends WidgetShape {

    public DiamondShape(AbstractGraphics canvas, float init_x, float init_y, Widget node) {
        super(canvas, init_x, init_y, node);
    }

    @Override
    public Path2 createBounds(Rect3 bounds) {

        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;

        // Points run top, right, bottom, left; bounds (0, 0, 100, 60) give (50,0), (100,30),
        // (50,60), (0,30).
        Point3[] pathpoints = new Point3[]{new Point3(x + (width / 2), y), new Point3(x + (width), y + (height / 2)), new Point3(x + (width / 2), y + (height)), new Point3(x, y + (height / 2))};
        Path2 gp = new Path2();
        gp.setPoints(pathpoints);
        return gp;
    }

    @Override
    public void drawText(Rect3 bounds) {
        float x = bounds.x;
        float width = bounds.width;
        float y = bounds.y;
        float height = bounds.height;

        // The central half of each dimension; its corners lie on the diamond's edges, e.g. (25,15)
        // for the bounds above.
        Rect3 textBounds = new Rect3(x + (width / 4), y + height / 4, width / 2, height / 2);
        super.drawText(textBounds);

    }
}
