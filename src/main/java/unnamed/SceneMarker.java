/*
 * Describes and draws one chart marker: kind picks the symbol, anchor fills it and extent outlines
 * it.
 */
package unnamed;

/** The marker of a series or data point of a scene chart: its symbol (kind, 1 for none), size (mode), fill and outline. */
public class SceneMarker {
    public int kind;
    public int mode;
    public Painter anchor;
    public ShapeStyle extent;

    public int getKind() {
        return kind;
    }

    public boolean isVisible() {
        // Kind 1 means no marker, and every other kind is drawn.
        return kind != 1;
    }

    /**
     * Draws the marker symbol centred on (x, y), size across: 3 a diamond, 4 a triangle, 9 a circle, any other
     * shown symbol a square; filled with the fill and outlined.
     */
    public void drawMarker(float x, float y, float size) {
        // h is half the size, so each shape spans size both ways. For example, size 10 at (50, 50)
        // reaches from 45 to 55.
        float h = size / 2.0F;
        Path2 path = new Path2();
        switch (kind) {
            case 3:
                // The diamond's points run top, right, bottom, left.
                path.addPolygon(new Point3[]{new Point3(x, y - h), new Point3(x + h, y), new Point3(x, y + h), new Point3(x - h, y)});
                break;
            case 4:
                // The triangle points up, with its apex at the top centre and its base along the
                // bottom edge.
                path.addPolygon(new Point3[]{new Point3(x, y - h), new Point3(x + h, y + h), new Point3(x - h, y + h)});
                break;
            case 9:
                path.setOval(x - h, y - h, size, size);
                break;
            default:
                path.addRect(x - h, y - h, size, size);
                break;
        }
        // The fill is painted before the outline, so the outline stays visible on top.
        anchor.paintPath(path, 1.0f, path);
        extent.draw(path);
    }
}
