/*
 * Draws a shape whose outline comes from static path tables in a 21600-unit coordinate square,
 * with four adjustment values optionally taken from the node's transform entries. draw reads the
 * node's position and size, builds a ShapeInfo from the tables and the current adjustValues, and
 * supplies a default fill color when the helper reports it needs one. It then hands everything to
 * a ShapeBuilder to render onto the canvas and calls the inherited drawSelf. All of this runs
 * between saveState and restoreState, so the font-smoothing change and any other canvas state set
 * here is undone afterward.
 */
package unnamed;

import java.util.Iterator;

public class AdjustableShapeElement extends TextBoxRenderer {
    /**
     * The first five points trace the corners of a 21600-unit square and return to the start,
     * matching the 21600 by 21600 size passed to ShapeInfo in draw.
     */
    public static IntPoint[] pathPoints = {
            new IntPoint(0, 0),
            new IntPoint(21600, 0),
            new IntPoint(21600, 21600),
            new IntPoint(0, 21600),
            new IntPoint(0, 0),
            new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645)
    };
    public static int[] pathSegmentTypes = {
            4, 24576, 32784, 1, 43520, 32768
    };
    public static IntPoint[] pathGuides = {
            new IntPoint(10800, 0),
            new IntPoint(0, 10800),
            new IntPoint(10800, 21600),
            new IntPoint(21600, 10800),
            new IntPoint(Integer.MIN_VALUE, -2147483647)
    };

    public static SegmentOp[] connectionSites = {
            new SegmentOp(8192, 327, 0, 0),
            new SegmentOp(8192, 328, 0, 0),
            new SegmentOp(8192, 329, 0, 0),
            new SegmentOp(8192, 330, 0, 0),
            new SegmentOp(8192, 331, 0, 0),
            new SegmentOp(8192, 332, 0, 0),
            new SegmentOp(8192, 333, 0, 0),
            new SegmentOp(8192, 334, 0, 0)
    };

    public static PathBounds[] textRects = {new PathBounds(0, 0, 21600, 21600)};

    /**
     * Defaults used until a draw finds transform entries; after such a draw the array is replaced
     * and keeps the last values read, even on later draws with no entries.
     */
    public int[] adjustValues = {-1800, 24300, -1800, 4050};

    public AdjustableShapeElement(AbstractGraphics canvas, float x, float y, Widget element) {
        super(canvas, x, y, element);
    }

    @Override
    public void draw() {
        Widget node = this.node;

        // Position and size are truncated to int, so an x of 10.9 becomes 10.
        int startX = (int)node.x;
        int startY = (int)node.y;
        int width = (int)node.width;
        int height = (int)node.height;

        Rect3 rect = new Rect3(startX, startY, width, height);

        canvas.saveState();

        canvas.setFontSmoothing(4, true);
        ShapeInfo shape;

        if (node.transform.entries.size() > 0) {
            // adjustment values are read from properties 327 to 330
            Iterator<Size> iterator = node.transform.entries.iterator();

            int adj1 = -1800;
            int adj2 = 24300;
            int adj3 = -1800;
            int adj4 = 4050;

            // Each entry's height holds the property id and its width the raw value. If an id
            // occurs twice, the later entry wins, and ids not present keep the defaults above; for
            // example, only 328 present with value v gives {-1800, v, -1800, 4050}.
            while (iterator.hasNext()) {
                Size node2 = iterator.next();
                int i = node2.height;
                if (i == 327) {
                    adj1 = ByteUtil2.toInt2(node2.width);
                }
                if (i == 328) {
                    adj2 = ByteUtil2.toInt2(node2.width);
                }
                if (i == 329) {
                    adj3 = ByteUtil2.toInt2(node2.width);
                }
                if (i == 330) {
                    adj4 = ByteUtil2.toInt2(node2.width);
                }
            }
            adjustValues = new int[]{adj1,adj2, adj3, adj4};
        }
        shape = new ShapeInfo(pathPoints, pathSegmentTypes,
                connectionSites, adjustValues, textRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, pathGuides
        );

        if (node.helper.needsDefault()) {
            node.helper.color = Color2.defaultColor();
        }
        ShapeBuilder shape2 = new ShapeBuilder(
                178,
                startX, startY, width, height,
                node.border.color, node.border.width, node.helper.color,
                shape);
        int rotation = node.rotation;
        shape2.draw(
                canvas,
                node,
                rect
        );

        super.drawSelf();

        canvas.restoreState();

    }

}
