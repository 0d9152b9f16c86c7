/*
 * Draws a preset shape whose geometry is held in static tables on a 21600-unit grid. draw reads
 * the node's position and size, takes the four adjust values from any transform entries coded 327
 * to 330, and passes the tables and adjust values to ShapeBuilder. Canvas state is saved before
 * drawing and restored after the parent's drawSelf.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeElement2 extends WidgetShape {
    public static IntPoint[] pathPoints;
    public static int[] pathTypes;
    public static IntPoint[] diamondPoints;
    public static SegmentOp[] presetParams;
    public static PathBounds[] bounds;
    /**
     * Holds the four adjust values given to ShapeInfo; they are replaced on each draw whenever the
     * node has transform entries.
     */
    public int[] adjustValues;

    public ShapeElement2(AbstractGraphics canvas, float x, float y, Widget widget) {
        super(canvas, x, y, widget);
        this.adjustValues = new int[]{-1800, 24300, -1800, 4050};
    }

    @Override
    public void draw() {
        // Casting truncates the float geometry toward zero, giving whole pixels.
        int x = (int)this.node.x;
        int y = (int)this.node.y;
        int width = (int)this.node.width;
        int height = (int)this.node.height;
        Rect3 rect = new Rect3(x, y, width, height);
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        ArrayList commands = this.node.transform.entries;
        // Commands 327 to 330 override the default adjust values
        if (commands.size() > 0) {
            // Each slot restarts from its default, so a code absent from the entries resets that
            // slot instead of keeping an earlier draw's value.
            int firstAdjust = -1800;
            int secondAdjust = 24300;
            int thirdAdjust = -1800;
            int fourthAdjust = 4050;
            Iterator iterator = commands.iterator();
            while (iterator.hasNext()) {
                // The Size height holds the command code and its width the value; for example,
                // height 328 with width 20000 sets the second adjust to 20000. If a code repeats,
                // the last entry wins.
                Size command = (Size) iterator.next();
                if (command.height == 327)
                    firstAdjust = command.width;
                if (command.height == 328)
                    secondAdjust = command.width;
                if (command.height == 329)
                    thirdAdjust = command.width;
                if (command.height == 330)
                    fourthAdjust = command.width;
            }
            this.adjustValues = new int[]{firstAdjust, secondAdjust, thirdAdjust, fourthAdjust};
        }
        ShapeInfo shapeInfo = new ShapeInfo(pathPoints, pathTypes, presetParams, this.adjustValues, bounds, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, diamondPoints);
        // Supplies a default fill color when the helper reports none, before the color reaches the
        // builder.
        if (this.node.helper.isUnset())
            this.node.helper.color = Color2.defaultColor();
        ShapeBuilder builder = new ShapeBuilder(180, x, y, width, height, this.node.border.width, this.node.border.color, this.node.helper.color, shapeInfo);
        int rotation = this.node.rotation;
        builder.draw(this.canvas, this.node, rect);
        super.drawSelf();
        this.canvas.restoreState();
    }

    static {
        // The first five points trace the closed square outline of the 21600 grid.
        pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645)};
        pathTypes = new int[]{4, 24576, 32768, 1, 43520, 32768};
        diamondPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(Integer.MIN_VALUE, -2147483647)};
        // Eight entries reference codes 327 to 334, but draw sets only the first four from
        // transform entries.
        presetParams = new SegmentOp[]{new SegmentOp(8192, 327, 0, 0), new SegmentOp(8192, 328, 0, 0), new SegmentOp(8192, 329, 0, 0), new SegmentOp(8192, 330, 0, 0), new SegmentOp(8192, 331, 0, 0), new SegmentOp(8192, 332, 0, 0), new SegmentOp(8192, 333, 0, 0), new SegmentOp(8192, 334, 0, 0)};
        bounds = new PathBounds[]{new PathBounds(0, 0, 21600, 21600)};
    }
}
