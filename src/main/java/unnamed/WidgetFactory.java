/*
 * Maps drawing object types to widget types and copies a drawing object's place, size, rotation,
 * group offset and formats onto a widget. The fill and line formats are read at index 0.
 */
package unnamed;

/** Makes the widget that draws a drawing object. */
public class WidgetFactory {
    /** Widget types follow the drawing object types (0 group, 1 line, ... 19 group box, 30 office art). */
    public static int typeFor(int drawingType) {
        // Identity mapping: the drawing type comes back unchanged.
        return drawingType;
    }

    /** Gives the widget the drawing's place, size, shape, rotation and formats. */
    public static void populate(DrawingObject drawing, Widget widget) {
        widget.content = drawing;
        widget.subtype = drawing.getShapeType();
        widget.x = drawing.getLeftPx();
        widget.y = drawing.getTopPx();
        widget.width = drawing.getWidthPx();
        widget.height = drawing.getHeightPx();
        // The cast truncates toward zero, so 45.7 becomes 45 and -45.7 becomes -45.
        widget.rotation = (int) drawing.getRotation();
        widget.hasOffset = drawing.isInGroup();
        FillFormat fill = drawing.getFill(0, false);
        // A null fill or line leaves the widget's current helper or border as it was.
        if (fill != null) {
            widget.helper = fill;
        }
        LineFormat line = drawing.getLine(0, false);
        if (line != null) {
            widget.border = line;
        }
        widget.boundsValid = false;
    }
}
