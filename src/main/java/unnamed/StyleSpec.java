/*
 * Wraps a laid-out cell style and takes its border outline once, at construction. It reports the
 * same box three ways: in pixels, scaled to the sheet's size, or moved to the origin.
 */
package unnamed;

/** A laid-out part of a scene as the layout reports it: its cell style (box and fill) and outline. */
public class StyleSpec {
    public final CellStyle2 cellStyle;
    public final ShapeStyle shapeStyle;

    public StyleSpec(CellStyle2 cellStyle) {
        this.cellStyle = cellStyle;
        this.shapeStyle = cellStyle.borders;
    }

    /** The box in pixels. */
    public Rect2 getBounds() {
        return cellStyle.getBounds();
    }

    /** The box in 1/4000 of the scene's width and height. */
    public Rect2 getRelativeBounds() {
        Rect2 box = getBounds();
        // A sheet of zero size counts as 1, so the scaling below never divides by zero.
        int width = Math.max(cellStyle.sheet.getWidth(), 1);
        int height = Math.max(cellStyle.sheet.getHeight(), 1);
        // Integer math truncates: x=100 on a sheet 800 pixels wide gives 100*4000/800 = 500.
        return new Rect2(box.x * 4000 / width, box.y * 4000 / height, box.width * 4000 / width, box.height * 4000 / height);
    }

    /** The box's size, at the origin. */
    public Rect2 getSizeRect() {
        Rect2 box = getBounds();
        return new Rect2(0, 0, box.width, box.height);
    }
}
