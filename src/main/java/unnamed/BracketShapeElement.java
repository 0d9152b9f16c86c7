/*
 * Draws a bracket-like decoration. createClip outlines the element's bounds with a pair of arcs
 * along the top, straight sides and a pair of arcs along the bottom. drawContent narrows the area
 * handed to the inherited content drawing to the band between those arc rows.
 */
package unnamed;

public class BracketShapeElement extends BaseDecoration {

    @Override
    public Path2 createClip(Rect3 extBounds) {
        Path2 path = new Path2();
        float x = extBounds.x;
        float y = extBounds.y;
        float width = extBounds.width;
        float height = extBounds.height;
        // Orientations 1 and 3 share one geometry and 2 and 4 another, differing only in the signs
        // of the arc sweeps; any other orientation returns the empty path. Example: bounds 100 by
        // 50 at the origin give arcs sized 50 by 10, sides from y 5 to 45, and lower arcs placed
        // at y 40.
        switch (element.orientation) {
            case 1:
            case 3: {
                float halfWidth = width * 0.5f;
                float offset = height * 0.2f;

                path.arcTo(x, y, halfWidth, offset, 180, -180);
                float midX = x + halfWidth;
                path.arcTo(midX, y, halfWidth, offset, 180, 180);
                float right = width + x;
                float topY = 0.1f * height + y;
                float bottomY = 0.9f * height + y;
                path.addLine(right, topY, right, bottomY);
                float lowerY = y + height * 0.8f;
                path.arcTo(midX, lowerY, halfWidth, offset, 0, -180);
                path.arcTo(x, lowerY, halfWidth, offset, 0, 180);
                path.addLine(x, bottomY, x, topY);
                return path;
            }
            case 2:
            case 4: {
                float halfWidth = width * 0.5f;
                float offset = height * 0.2f;

                path.arcTo(x, y, halfWidth, offset, 180, 180);
                path.arcTo(extBounds.width * 0.5f + x, y, halfWidth, offset, 180, -180);
                float right = width + x;
                float topY = 0.1f * height + y;
                float bottomY = 0.9f * height + y;
                path.addLine(right, topY, right, bottomY);
                float midX = extBounds.width * 0.5f + x;
                float lowerY = y + height * 0.8f;
                path.arcTo(midX, lowerY, halfWidth, offset, 0, 180);
                path.arcTo(x, lowerY, halfWidth, offset, 0, -180);
                path.addLine(x, bottomY, x, topY);
                return path;
            }
        }
        return path;
    }

    @Override
    public void drawContent(Rect3 bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        // Content gets the vertical middle 60%, matching the 0.2-height arc rows at the top and
        // bottom of the clip: a 50-high rect at y 0 becomes one at y 10 and 30 high.
        super.drawContent(new Rect3(x, y + height * 0.2f, width, height * 0.6f));
    }

    public BracketShapeElement(AbstractGraphics canvas, float x, float y, Connector element) {
        super(canvas, x, y, element);
    }
}
