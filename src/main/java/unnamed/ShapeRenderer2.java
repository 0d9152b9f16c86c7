/*
 * Draws a fixed shape over a node's bounds. The static tables describe the outline on a 0..21600
 * grid in both axes, along with its segment codes, handle entries keyed 327 to 334, connection
 * points and one text rectangle. draw combines them with six adjust values in a ShapeInfo and
 * hands it to ShapeBuilder together with the node's border and fill. The adjust values start from
 * defaults and are overridden by entries in the node's adjustment list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeRenderer2 extends WidgetShape {

    public static IntPoint[] pathPoints;
    public static int[] pathSegments;
    public int[] textInsets;
    public static SegmentOp[] handleCodes;
    public static IntPoint[] connectionPoints;
    public static PathBounds[] rects;

    static {
        pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483644, -2147483643), new IntPoint(-2147483644, 0), new IntPoint(-2147483644, 21600)};
        pathSegments = new int[]{4, 24576, 32768, 2, 43520, 32768, 1, 43520, 32803};
        connectionPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647)};
        handleCodes = new SegmentOp[]{new SegmentOp(8192, 327, 0, 0), new SegmentOp(8192, 328, 0, 0), new SegmentOp(8192, 329, 0, 0), new SegmentOp(8192, 330, 0, 0), new SegmentOp(8192, 331, 0, 0), new SegmentOp(8192, 332, 0, 0), new SegmentOp(8192, 333, 0, 0), new SegmentOp(8192, 334, 0, 0)};
        rects = new PathBounds[]{new PathBounds(0, 0, 21600, 21600)};
    }

    public ShapeRenderer2(AbstractGraphics renderer, float left, float top, Widget node) {
        super(renderer, left, top, node);
        // These are the same six numbers as the defaults in draw, in the same order, so textInsets
        // holds the defaults until a draw finds adjustments.
        this.textInsets = new int[]{-10080, 24300, -3600, 4050, -1800, 4050};
    }

    @Override
    public void draw() {
        int nodeX = (int) this.node.x;
        int nodeY = (int) this.node.y;
        int width = (int) this.node.width;
        int height = (int) this.node.height;
        Rect3 bounds = new Rect3(nodeX, nodeY, width, height);
        // Paired with restoreState at the end; font smoothing and the drawing below happen between
        // the two calls.
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        ArrayList adjustValueInfo = this.node.transform.adjustments;
        int adj1 = -10080;
        int adj2 = 24300;
        int adj3 = -3600;
        int adj4 = 4050;
        int adj6 = 4050;
        int adj5 = -1800;

        // Entries with height 327 to 332 are matched to the six values, and each entry's width
        // goes through ByteUtil2.toInt. If two entries share a key, the later one wins. Keys that
        // are absent get the defaults, not values from an earlier draw. With an empty list,
        // textInsets is left as it was.
        if (adjustValueInfo.size() > 0) {
            Iterator it = adjustValueInfo.iterator();
            while (it.hasNext()) {
                Size adjustValue = (Size) it.next();
                if (adjustValue.height == 327) {
                    adj1 = ByteUtil2.toInt(adjustValue.width);
                }
                if (adjustValue.height == 328) {
                    adj2 = ByteUtil2.toInt(adjustValue.width);
                }
                if (adjustValue.height == 329) {
                    adj3 = ByteUtil2.toInt(adjustValue.width);
                }
                if (adjustValue.height == 330) {
                    adj4 = ByteUtil2.toInt(adjustValue.width);
                }
                if (adjustValue.height == 331) {
                    adj5 = ByteUtil2.toInt(adjustValue.width);
                }
                if (adjustValue.height == 332) {
                    adj6 = ByteUtil2.toInt(adjustValue.width);
                }
            }

            int[] adjustValues = new int[]{adj1, adj2, adj3, adj4, adj5, adj6};
            textInsets = adjustValues;
        }

        ShapeInfo shapeInfo = new ShapeInfo(pathPoints, pathSegments, handleCodes, textInsets, rects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, connectionPoints);

        // An unset fill color is replaced with Color2.defaultColor and kept on the node for later
        // draws.
        if (node.helper.isUnset()) {
            node.helper.color = Color2.defaultColor();
        }
        (new ShapeBuilder(51, nodeX, nodeY, width, height, node.border.color, node.border.width, node.helper.color, shapeInfo)).draw(canvas, node, bounds);
        // Draws the parent's part after the shape, still inside the saved state.
        super.drawSelf();
        canvas.restoreState();
    }
}
