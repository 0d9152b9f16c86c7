/*
 * Draws the type-37 curved connector by describing it in a 21600 by 21600 shape space, with four
 * preset points and two flags, and handing that, the node's truncated box, its border colour and
 * width and its helper colour to a ShapeBuilder that draws on canvas.
 */
package unnamed;

public class CurvedConnector2Shape extends TextBoxRenderer {
    /**
     * Points are in the 21600 by 21600 space passed to ShapeInfo, so 10800 is the midpoint of an
     * edge.
     */
    public static IntPoint[] presetPoints = {
            new IntPoint(0, 0),
            new IntPoint(10800, 0),
            new IntPoint(21600, 10800),
            new IntPoint(21600, 21600)
    };
    public static int[] presetFlags = new int[]{
            8193,
            32768
    };
    public static IntPoint[] EMPTY_POINTS = {};

    @Override
    public void draw() {
        // The node's position and size are truncated to int, dropping fractions.
        int x = (int)this.node.x;
        int y = (int)this.node.y;
        int width = (int)this.node.width;
        int height = (int)this.node.height;
        Rect3 bounds = new Rect3(x, y, width, height);

        // A new ShapeInfo and ShapeBuilder are created on every draw, and the static arrays are
        // shared by all instances.
        ShapeInfo shapeInfo = new ShapeInfo(presetPoints, presetFlags, null, null, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_POINTS);

        // The truncated box goes in twice: as the builder's position and size, and as bounds for
        // draw.
        ShapeBuilder shapeBuilder = new ShapeBuilder(37, x, y, width, height, this.node.border.color, this.node.border.width, this.node.helper.color, shapeInfo);
        shapeBuilder.draw(canvas, this.node, bounds);
    }


    /**
     * Passes canvas, drawing origin and node to TextBoxRenderer; draw later reads node and canvas
     * from there.
     */
    public CurvedConnector2Shape(AbstractGraphics canvas, float drawingOriginX, float drawingOriginY, Widget node) {
        super(canvas, drawingOriginX, drawingOriginY, node);
    }
}
