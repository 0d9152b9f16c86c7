/*
 * Draws a stack of three document pages: a front page with a slanted wavy base, plus two L-shaped
 * strips stepped up and to the right. Each is filled with the node's brush and then outlined with
 * its border pen before drawSelf runs. draw() stores the insets it derives from the bounds, and
 * drawText() reuses them to fit text inside the front page.
 */
package unnamed;

public class FlowchartMultidocumentShape extends TextBoxRenderer {

    /**
     * These are written by draw() and read by drawText(); they hold the values from the most
     * recent draw.
     */
    public float insetX = 0, insetY = 0;

    public FlowchartMultidocumentShape(AbstractGraphics abstractGraphics, float initialX, float initialY, Widget node) {

        super(abstractGraphics, initialX, initialY, node);
    }

    @Override
    public void draw() {
        // Insets are kept in fields because drawText reads them later. Example: bounds 200x100
        // give insetX 14.8 and insetY 9.2.
        insetX = node.getBounds().width * 0.074f;
        insetY = node.getBounds().height * 0.092f;
        // Every canvas change below, including the smoothing setting, is undone by the
        // restoreState at the end, so the two calls must stay paired.
        canvas.saveState();
        canvas.setFontSmoothing(4, true);

        // This pen is used only by the outline pass; the fills use the brush.
        GraphicsPen image = TextUtils2.createStroke(node.border);

        // With 200x100 the body starts 18.4 below initialY and is 170.4 wide and 81.6 high.
        float startX = initialX;
        float startY = initialY + insetY * 2f;

        float width = node.getBounds().width - insetX * 2f;
        float height = node.getBounds().height - insetY * 2f;

        Path2 path2 = new Path2();
        path2.addRect(node.getBounds());
        // The brush is built from the full bounds rectangle, whatever the shape drawn with it.
        Brush brush = TextUtils2.createBrush(node.helper, path2);
        // Fill pass. It runs only when helper is non-empty and comes before the outline pass, so
        // the border is painted on top.
        if (!(node.helper.isEmpty())) {
            Path2 path = new Path2();

            Point3[] pathPoints = new Point3[4];
            pathPoints[0] = new Point3(startX, startY);
            pathPoints[1] = new Point3(startX + width, startY);
            // The right bottom edge sits at 80% of the body height (65.28 in the example) and the
            // left at 93% (75.89), giving a slanted base.
            pathPoints[2] = new Point3(startX + width, startY + height * 0.8f);
            pathPoints[3] = new Point3(startX, startY + height * 0.93f);

            path.addLine(pathPoints[0], pathPoints[1]);
            path.addLine(pathPoints[1], pathPoints[2]);
            // Both control points sit at mid-width, and the second is at 113% of the height, so
            // the base curve bows below both corners.
            path.addCubic(pathPoints[2].x, pathPoints[2].y, startX + width / 2f, startY + height * 0.8f, startX + width / 2f,
                    startY + height * 1.13f, pathPoints[3].x, pathPoints[3].y);
            path.addLine(pathPoints[3], pathPoints[0]);
            path.close();
            canvas.fillPath(null, brush, path);

            Path2 path1 = new Path2();


            // These two polygons are stepped one inset up and right from the body, using
            // node.width and node.height rather than the bounds.
            pathPoints = new Point3[6];
            // This is the middle page. With initialX and initialY 0, a 200x100 node and insets
            // 14.8 and 9.2, it runs (14.8,18.4), (14.8,9.2), (185.2,9.2), (185.2,75.2),
            // (170.4,75.2), (170.4,18.4), so its inner corner meets the front body's top-right
            // corner.
            pathPoints[0] = new Point3(initialX + insetX, initialY + insetY * 2f);
            pathPoints[1] = new Point3(initialX + insetX, initialY + insetY);

            pathPoints[2] = new Point3(initialX + node.width - insetX, initialY + insetY);


            pathPoints[3] = new Point3(initialX + node.width - insetX, initialY + insetY + node.height * 0.66f);

            pathPoints[4] = new Point3(initialX + node.width - insetX * 2f, initialY + insetY + node.height * 0.66f);

            pathPoints[5] = new Point3(initialX + node.width - insetX * 2f, initialY + insetY * 2f);
            path1.addPolygon(pathPoints);
            canvas.fillPath(null, brush, path1);

            Path2 lowerPath = new Path2();

            pathPoints = new Point3[6];

            // This is the back page. With the same numbers it runs (29.6,9.2), (29.6,0), (200,0),
            // (200,66), (185.2,66), (185.2,9.2), so its inner edges meet the middle page's top and
            // right edges.
            pathPoints[0] = new Point3(initialX + insetX * 2f, initialY + insetY);
            pathPoints[1] = new Point3(initialX + insetX * 2f, initialY);


            pathPoints[2] = new Point3(initialX + node.width, initialY);


            pathPoints[3] = new Point3(initialX + node.width, initialY + node.height * 0.66f);


            pathPoints[4] = new Point3(initialX + node.width - insetX, initialY + node.height * 0.66f);

            pathPoints[5] = new Point3(initialX + node.width - insetX, initialY + insetY);
            lowerPath.addPolygon(pathPoints);
            canvas.fillPath(null, brush, lowerPath);
        }

        // Outline pass. Its geometry duplicates the fill pass exactly, so any change to one shape
        // must be made in both blocks.
        if (!(node.border.isEmpty())) {
            Path2 path = new Path2();

            Point3[] pathPoints = new Point3[4];
            pathPoints[0] = new Point3(startX, startY);
            pathPoints[1] = new Point3(startX + width, startY);
            pathPoints[2] = new Point3(startX + width, startY + height * 0.8f);
            pathPoints[3] = new Point3(startX, startY + height * 0.93f);

            path.addLine(pathPoints[0], pathPoints[1]);
            path.addLine(pathPoints[1], pathPoints[2]);
            path.addCubic(pathPoints[2].x, pathPoints[2].y, startX + width / 2f, startY + height * 0.8f, startX + width / 2f,
                    startY + height * 1.13f, pathPoints[3].x, pathPoints[3].y);
            path.addLine(pathPoints[3], pathPoints[0]);
            path.close();
            canvas.drawPath(image, path);
            Path2 path1 = new Path2();


            pathPoints = new Point3[6];
            pathPoints[0] = new Point3(initialX + insetX, initialY + insetY * 2f);
            pathPoints[1] = new Point3(initialX + insetX, initialY + insetY);

            pathPoints[2] = new Point3(initialX + node.width - insetX, initialY + insetY);


            pathPoints[3] = new Point3(initialX + node.width - insetX, initialY + insetY + node.height * 0.66f);

            pathPoints[4] = new Point3(initialX + node.width - insetX * 2f, initialY + insetY + node.height * 0.66f);

            pathPoints[5] = new Point3(initialX + node.width - insetX * 2f, initialY + insetY * 2f);
            path1.addPolygon(pathPoints);
            canvas.drawPath(image, path1);

            Path2 lowerPath = new Path2();

            pathPoints = new Point3[6];

            pathPoints[0] = new Point3(initialX + insetX * 2f, initialY + insetY);
            pathPoints[1] = new Point3(initialX + insetX * 2f, initialY);


            pathPoints[2] = new Point3(initialX + node.width, initialY);


            pathPoints[3] = new Point3(initialX + node.width, initialY + node.height * 0.66f);


            pathPoints[4] = new Point3(initialX + node.width - insetX, initialY + node.height * 0.66f);

            pathPoints[5] = new Point3(initialX + node.width - insetX, initialY + insetY);
            lowerPath.addPolygon(pathPoints);
            canvas.drawPath(image, lowerPath);
        }

        // drawSelf runs after the insets are updated above, so text laid out from it uses this
        // frame's insets.
        drawSelf();
        // Restoring last means drawSelf also runs under the smoothing setting applied above.
        canvas.restoreState();
    }

    @Override
    public void drawText(Rect3 rect) {
        // The insets come from the last draw() call and are 0 until one has run.
        float x = rect.x;
        float y = rect.y;
        float width = rect.width;
        float height = rect.height;

        // x is not shifted even though width loses both insets. Example: height 100 with insetY
        // 9.2 gives 90 - 18.4 = 71.6.
        y = y + insetY * 2f;
        width = width - insetX * 2f;
        height = height * 0.9f - insetY * 2f;

        // For a 200x100 rect after a draw on 200x100 bounds, the box is (0, 18.4, 170.4, 71.6).
        super.drawText(new Rect3(x, y, width, height));
    }
}
