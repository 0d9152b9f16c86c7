/*
 * Draws a shape built from fixed path tables plus eight adjust values that a widget's transform
 * entries can override. draw reads the widget's bounds and collects any overrides into
 * sliceAngles. It bundles the static tables and those values into a ShapeInfo and hands it, with
 * border and fill settings, to a ShapeBuilder that paints on the canvas. Canvas state is saved
 * before all drawing and restored after it, including the superclass's drawSelf.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ChartLayout extends WidgetShape {

    public static IntPoint[] pathCoords = { new IntPoint(0, 0), new IntPoint(0x5460, 0),
                                             new IntPoint(0x5460, 0x5460), new IntPoint(0, 0x5460),
                                             new IntPoint(0, 0), new IntPoint(0x80000000, 0x80000001),
                                             new IntPoint(0x80000002, 0x80000003), new IntPoint(0x80000004, 0x80000005),
                                             new IntPoint(0x80000006, 0x80000007) };

    public static int[] pathTypes = { 4, 0x6000, 0x8000, 3, 0xaa00, 0x8000 };

    public static IntPoint[] arcCoords = { new IntPoint(0x2a30, 0), new IntPoint(0, 0x2a30),
                                            new IntPoint(0x2a30, 0x5460), new IntPoint(0x5460, 0x2a30),
                                            new IntPoint(0x80000000, 0x80000001) };

    /**
     * Each entry carries one of the keys 0x147 to 0x14e that draw looks for in transform entries,
     * in the same order as the eight slots of sliceAngles.
     */
    public static SegmentOp[] segmentStyles = { new SegmentOp(0x2000, 0x147, 0, 0), new SegmentOp(0x2000, 0x148, 0, 0), new SegmentOp(0x2000, 0x149, 0, 0), new SegmentOp(0x2000, 0x14a, 0, 0), new SegmentOp(0x2000, 0x14b, 0, 0), new SegmentOp(0x2000, 0x14c, 0, 0), new SegmentOp(0x2000, 0x14d, 0, 0), new SegmentOp(0x2000, 0x14e, 0, 0) };

    public static PathBounds[] clipRects = { new PathBounds(0, 0, 0x5460, 0x5460) };

    /**
     * Per-instance adjust values. draw replaces the whole array whenever the widget has transform
     * entries, so the values from the last such draw stay in use while later draws find the list
     * empty.
     */
    public int[] sliceAngles = { 0x5b58, 0x5f30, 0x6270, 0x5460, 0x6270, 0xfd2, 0x5b58, 0xfd2 };

    public ChartLayout(AbstractGraphics g, float parentScale, float childScale, Widget n) {
        super(g, parentScale, childScale, n);
    }

    @Override
    public void draw() {
        int x = (int) node.x;
        int y = (int) node.y;
        int w = (int) node.width;
        int h = (int) node.height;

        Rect3 clientRect = new Rect3(x, y, w, h);
        canvas.saveState();
        canvas.setFontSmoothing(4, true);
        // Each entry's height is read as a key and its width as the value. Entries with other keys
        // are ignored, and a later entry with the same key overwrites an earlier one.
        ArrayList shapes = node.transform.values;
        if (shapes.size() > 0) {
            Size n0 = null;
            // Starting from the defaults means any key absent from the list resets its slot. For
            // example, a list holding only key 0x149 puts ByteUtil2.toInt of that entry's width in
            // slot 2 and defaults everywhere else.
            int agl0x = 0x5b58;
            int agl0y = 0x5f30;
            int agl1x = 0x6270;
            int agl1y = 0x5460;
            int agl2x = 0x6270;
            int agl2y = 0xfd2;
            int agl3x = 0x5b58;
            int agl3y = 0xfd2;
            Iterator<Size> iter = shapes.iterator();
            while (iter.hasNext()) {
                n0 = iter.next();
                if (n0.height == 0x147) {
                    agl0x = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x148) {
                    agl0y = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x149) {
                    agl1x = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x14a) {
                    agl1y = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x14b) {
                    agl2x = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x14c) {
                    agl2y = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x14d) {
                    agl3x = ByteUtil2.toInt(n0.width);
                }
                if (n0.height == 0x14e) {
                    agl3y = ByteUtil2.toInt(n0.width);
                }
            }
            this.sliceAngles = new int[] {agl0x, agl0y, agl1x, agl1y, agl2x, agl2y, agl3x, agl3y};
        }
        ShapeInfo definedShape = new ShapeInfo(ChartLayout.pathCoords, ChartLayout.pathTypes, ChartLayout.segmentStyles, this.sliceAngles, ChartLayout.clipRects, 0x5460, 0x5460, 0x80000000, 0x80000000, ChartLayout.arcCoords);

        // A widget without a fill color is given the default here, before it is passed to the
        // builder, and the node keeps that color afterwards.
        if (node.helper.hasNoColor()) {
            node.helper.color = Color2.defaultColor();
        }

        ShapeBuilder shapeService = new ShapeBuilder(0x31, x, y, w, h, node.border.width, node.border.color, node.helper.color, definedShape);
        shapeService.draw(this.canvas, this.node, clientRect);
        // This runs while the saved state is still in effect, and the restore below comes after
        // both drawing steps.
        super.drawSelf();
        canvas.restoreState();
    }
}
