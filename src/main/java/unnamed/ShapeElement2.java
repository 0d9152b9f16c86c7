package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeElement2 extends Shape3 {
    public static IntPoint[] pathPoints;
    public static int[] pathTypes;
    public static IntPoint[] diamondPoints;
    public static SegmentOp[] presetParams;
    public static PathBounds[] bounds;
    public int[] adjustValues;

    public ShapeElement2(Canvas2 canvas, float x, float y, Widget widget) {
        super(canvas, x, y, widget);
        // Starting adjust values, the same as the defaults in draw; they apply until a draw sees
        // transform commands.
        this.adjustValues = new int[]{-1800, 24300, -1800, 4050};
    }

    @Override
    public void draw() {
        int x = (int)this.widget.x;
        int y = (int)this.widget.y;
        int width = (int)this.widget.width;
        int height = (int)this.widget.height;
        Rect3 rect = new Rect3(x, y, width, height);
        this.canvas.begin();
        this.canvas.setOption(4, true);
        ArrayList commands = this.widget.transform.commands;
        // Commands 327 to 330 override the default adjust values
        if (commands.size() > 0) {
            int firstAdjust = -1800;
            int secondAdjust = 24300;
            int thirdAdjust = -1800;
            int fourthAdjust = 4050;
            Iterator iterator = commands.iterator();
            // If an id appears more than once, the last command wins.
            while (iterator.hasNext()) {
                PathCommand command = (PathCommand) iterator.next();
                if (command.id == 327)
                    firstAdjust = ByteUtil.toInt(command.data);
                if (command.id == 328)
                    secondAdjust = ByteUtil.toInt(command.data);
                if (command.id == 329)
                    thirdAdjust = ByteUtil.toInt(command.data);
                if (command.id == 330)
                    fourthAdjust = ByteUtil.toInt(command.data);
            }
            // Any id not present falls back to its default, not to the previous adjustValues.
            this.adjustValues = new int[]{firstAdjust, secondAdjust, thirdAdjust, fourthAdjust};
        }
        // Geometry uses a 21600 by 21600 space. For example, diamondPoints are the edge midpoints
        // (10800 is half of 21600).
        ShapeInfo shapeInfo = new ShapeInfo(pathPoints, pathTypes, presetParams, this.adjustValues, bounds, 21600, 21600, -2147483648, -2147483648, diamondPoints);
        if (this.widget.helper.isUnset())
            this.widget.helper.color = Color2.defaultColor();
        // The helper color is defaulted first so the builder always gets a fill color.
        ShapeBuilder builder = new ShapeBuilder(180, x, y, width, height, this.widget.border.width, this.widget.border.color, this.widget.helper.color, shapeInfo);
        int rotation = this.widget.rotation;
        builder.render(this.canvas, this.widget, rect);
        // Runs before canvas.end(), so the base drawing stays inside the same begin/end pair.
        super.drawSelf();
        this.canvas.end();
    }

    static {
        pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645)};
        pathTypes = new int[]{4, 24576, 32768, 1, 43520, 32768};
        diamondPoints = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647)};
        presetParams = new SegmentOp[]{new SegmentOp(8192, 327, 0, 0), new SegmentOp(8192, 328, 0, 0), new SegmentOp(8192, 329, 0, 0), new SegmentOp(8192, 330, 0, 0), new SegmentOp(8192, 331, 0, 0), new SegmentOp(8192, 332, 0, 0), new SegmentOp(8192, 333, 0, 0), new SegmentOp(8192, 334, 0, 0)};
        bounds = new PathBounds[]{new PathBounds(0, 0, 21600, 21600)};
    }
}
