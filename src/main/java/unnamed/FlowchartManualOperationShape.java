/*
 * Outlines a manual-operation trapezoid that narrows at the top or at the bottom according to the
 * node's scale, and confines the text to the middle 60% of the width.
 */
package unnamed;

public class FlowchartManualOperationShape extends TextBoxRenderer {

    public FlowchartManualOperationShape(AbstractGraphics graphics, float parentWidth, float parentHeight, Widget widget) {
        super(graphics, parentWidth, parentHeight, widget);
    }

    @Override
    public Path2 createBounds(Rect3 textBox) {
        // Unlike the data shape, the corners come from the text box's own x and y.
        float left = textBox.x;
        float top = textBox.y;
        float width = textBox.width;
        float height = textBox.height;

        Point3[] points = new Point3[4];

        // Scales 2 and 3 give a trapezoid whose top edge spans 20% to 80% of the width. Scales 1
        // and 4 narrow the bottom edge the same way.
        switch (node.scale) {
            case 2:
            case 3:
                // With left 0, top 0, width 100 and height 50, the corners are (20,0), (80,0),
                // (100,50) and (0,50).
                points[0] = new Point3(left + width * 0.2f, top);
                points[1] = new Point3(left + width * 0.8f, top);
                points[2] = new Point3(left + width, top + height);
                points[3] = new Point3(left, top + height);
                return MathStringHelpers.createFromArray(points);
            case 1:
            case 4:
                points[0] = new Point3(left, top);
                points[1] = new Point3(left + width, top);
                points[2] = new Point3(left + width * 0.8f, top + height);
                points[3] = new Point3(left + width * 0.2f, top + height);
                return MathStringHelpers.createFromArray(points);
            // Any other scale gives a plain rectangle, but drawText still narrows the text to 60%
            // of the width.
            default:
                points[0] = new Point3(left, top);
                points[1] = new Point3(left + width, top);
                points[2] = new Point3(left + width, top + height);
                points[3] = new Point3(left, top + height);
                return MathStringHelpers.createFromArray(points);
        }
    }

    @Override
    public void drawText(Rect3 textBounds) {
        float left = textBounds.x;
        float width1 = textBounds.width;
        float top = textBounds.y;
        // The text is confined to the middle 60% of the width, matching the trapezoid's narrow
        // edge. For x 0 and width 100, the text box starts at x 20 and is 60 wide.
        float x = left + width1 / 5f;
        float y = top;
        float width = width1 * 0.6f;
        float height = textBounds.height;
        textBounds = new Rect3(x, y, width, height);
        super.drawText(textBounds);
    }
}
