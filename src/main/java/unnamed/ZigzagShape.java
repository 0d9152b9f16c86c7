/*
 * Draws a rectangular node with two vertical rules, each inset one eighth of the width from its
 * side, and narrows the text area to the band between them. draw fills and strokes the rectangle
 * inside a saved canvas state, then calls drawSelf before restoring, so any state change made
 * during drawing stays local.
 */
package unnamed;

public class ZigzagShape extends TextBoxRenderer {
    public ZigzagShape(AbstractGraphics canvas, float initialX, float initialY, Widget node) {
        super(canvas, initialX, initialY, node);
    }

    @Override
    public void drawText(Rect3 box) {
        // Shifts the text right by width/8 and keeps 3/4 of the width, leaving width/8 on each
        // side. For a box 80 wide at x=0 the text spans 10 to 70, matching the rule lines when the
        // box equals the node's bounds.
        super.drawText(new Rect3(
                box.x + box.width / 8,
                box.y,
                box.width * 0.75f,
                box.height
        ));
    }

    @Override
    public void draw() {
        final float x = initialX;
        final float y = initialY;
        final float w = node.getBounds().width;
        final float h = node.getBounds().height;

        canvas.saveState();
        canvas.setFontSmoothing(4, true);

        Path2 boxPath = new Path2();
        boxPath.path.moveTo(x, y);
        boxPath.path.lineTo(x + w, y);
        boxPath.path.lineTo(x + w, y + h);
        boxPath.path.lineTo(x, y + h);
        boxPath.path.closePath();

        final Brush paletteBox = TextUtils2.createBrush(node.helper, boxPath);
        final GraphicsPen paintBox = TextUtils2.createStroke(node.border);

        // The fill is skipped when node.helper is empty, leaving only the border.
        if (!node.helper.isEmpty()) {
            canvas.drawRectPath(null, paletteBox, x, y, w, h);
        }

        if (!node.border.isEmpty()) {
            canvas.drawRect(paintBox, x, y, w, h);

            canvas.drawLineSegment(paintBox,
                    x + w * ( 1f/8 ), y,
                    x + w * ( 1f/8 ), y+h);
            canvas.drawLineSegment(paintBox,
                    x + w * ( 7f/8 ), y,
                    x + w * ( 7f/8 ), y+h);
        }

        drawSelf();
        canvas.restoreState();
    }
}
