/*
 * Drawing object over a ShapeCollection whose rich text is a PageModel bound to it.
 */
package unnamed;

public class PageDrawingObject extends DrawingObject {
    public PageDrawingObject(ShapeCollection shapes) {
        super(shapes, 6, 4095, shapes);
        this.richText = new PageModel(shapes.workbook, this);
    }
}
