/*
 * Draws a widget as a shape and then draws its label text. It reads up to two transform entries
 * into two values and stores them in angleRange. Then it either passes the static tables
 * (ANCHOR_POINTS, ARC_PARAMS, GLYPH_SPECS, SHAPE_SPECS, POINT_TABLE, all on a 21600 by 21600 grid)
 * to ShapeBuilder, or strokes and fills a plain rectangle. drawText fits a text box inside the
 * widget from the border width, an alignment-dependent indent and the insets. Canvas state is
 * saved before any drawing and restored only after the text is drawn, so the font smoothing
 * setting stays inside this call.
 */
package unnamed;

public class AngleLabelRenderer extends WidgetShape {
    public static PathBounds[] SHAPE_SPECS;
    /**
     * Holds the same pair as the defaults that draw uses when the transform list is non-empty. It
     * is replaced whenever draw finds transform entries and is passed to ShapeInfo as it stands;
     * an empty list leaves the previous array in place.
     */
    public int[] angleRange = {1350, 25920};

    public AngleLabelRenderer(AbstractGraphics canvas, float px, float py, Widget node) {
        super(canvas, px, py, node);
    }

    @Override
    public void draw() {
        // Casting to int truncates the widget's fractional position and size.
        Rect3 bounds = new Rect3((int) node.x, (int) node.y, (int) node.width, (int) node.height);
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        // Both values stay 0 when the transform list is empty, which sends drawing down the
        // ShapeBuilder branch.
        int angle1 = 0;
        int angle2 = 0;

        if (node.transform.items.size() > 0) {
            angle1 = 1350;
            angle2 = 25920;
            // Entries are matched by their height code: 327 sets the first value and 328 the
            // second, and 329 in second place lets the first entry override alone. Any other
            // combination zeroes both values. Example: [(w, 327), (w2, 329)] takes the first value
            // from w, and the second keeps 25920. A list of three or more entries skips the switch
            // and keeps 1350 and 25920.
            switch (node.transform.items.size()) {
                case 1:
                    if (node.transform.items.get(0).height == 327) {
                        angle1 = ByteUtil2.toInt((node.transform.items.get(0)).width);
                    } else if (node.transform.items.get(0).height == 328) {
                        angle2 = ByteUtil2.toInt((node.transform.items.get(0)).width);
                    } else {
                        angle1 = 0;
                        angle2 = 0;
                    }
                    break;

                case 2:
                    if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 328) {
                        angle1 = ByteUtil2.toInt((node.transform.items.get(0)).width);
                        angle2 = ByteUtil2.toInt((node.transform.items.get(1)).width);
                    } else if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 329)
                    {
                        angle1 = ByteUtil2.toInt((node.transform.items.get(0)).width);
                    } else if (node.transform.items.get(0).height == 328 && node.transform.items.get(1).height == 329)
                    {
                        angle2 = ByteUtil2.toInt((node.transform.items.get(0)).width);
                    } else {
                        angle1 = 0;
                        angle2 = 0;
                    }
                    break;
            }

            // A fresh array is assigned, so any array that another holder got from angleRange
            // earlier is not written to.
            angleRange = new int[2];
            angleRange[0] = angle1;
            angleRange[1] = angle2;
        }

        // Each value is scaled against the 21600 grid. For example, 10800 on a box 200 wide gives
        // an offset of 100, and any value above 21600 makes the offset exceed the box.
        float offsetX = Math.abs(angle1 / 21600.0F * bounds.width);
        float offsetY = Math.abs(angle2 / 21600.0F * bounds.height);
        GraphicsPen trans2 = TextUtils2.createStroke(node.border);
        // ShapeBuilder is used when either value is zero or negative, or when either offset
        // exceeds the box. Otherwise only a rectangle is stroked and filled.
        if (angle1 <= 0 || angle2 <= 0 || offsetX > bounds.width || offsetY > bounds.height) {
            ShapeInfo builder = new ShapeInfo(ANCHOR_POINTS, ARC_PARAMS,
                    GLYPH_SPECS, angleRange, SHAPE_SPECS,
                    21600, 21600,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, POINT_TABLE);

            // The default color is written back into node.helper before ShapeBuilder reads
            // node.helper.color, so the change stays on the widget.
            if (node.helper.hasNoColor()) {
                node.helper.color = Color2.defaultColor();
            }
            ShapeBuilder moduleBuilder = new ShapeBuilder(0x3F, (int) node.x, (int) node.y, (int) node.width, (int) node.height, node.border.color, node.border.width, node.helper.color, builder);
            Widget node = this.node;
            int angle = node.rotation;
            moduleBuilder.draw(canvas, node, bounds);
        } else {
            // The border and the fill are each skipped on their own when that style is none.
            if (!node.border.isNone()) {
                canvas.drawRect(trans2, bounds.x, bounds.y, bounds.width, bounds.height);
            }
            if (!node.helper.isNone()) {
                Path2 path = new Path2();
                path.addRect(bounds);
                Brush brush = TextUtils2.createBrush(node.helper, path);
                canvas.fillRectWithPaint(brush, bounds);
            }
        }

        // The text is drawn last, so it sits on top of the shape and still runs under the saved
        // canvas state.
        drawText(node.getBounds());
        this.canvas.restoreState();
    }

    public static IntPoint[] ANCHOR_POINTS = {new IntPoint(0, 0), new IntPoint(21600, 21600),
            new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483644, -2147483643)
    };

    public static int[] ARC_PARAMS = new int[]{46340, 1, 24576, 32768};

    /**
     * The first eight points lie on the circle inscribed in the 21600 grid: top centre, then
     * upper-left, left, lower-left, bottom, lower-right, right and upper-right.
     */
    public static IntPoint[] POINT_TABLE = {
            new IntPoint(2700 * 4, 0),

            new IntPoint(790 * 4, 790 * 4),
            new IntPoint(0, 2700 * 4),
            new IntPoint(790 * 4, 18440),
            new IntPoint(2700 * 4, 5400 * 4),
            new IntPoint(18440, 18440),
            new IntPoint(5400 * 4, 2700 * 4),
            new IntPoint(18440, 790 * 4),

            new IntPoint(-2147483644, -2147483643)
    };

    /**
     * Codes 327 and 328 here are the same codes that draw matches against transform entry heights.
     */
    public static SegmentOp[] GLYPH_SPECS = {
            new SegmentOp(0x4000, 2700 * 4, 1030, 0),
            new SegmentOp(0x4000, 2700 * 4, 1031, 0),

            new SegmentOp(0x4000, 2700 * 4, 1032, 0),
            new SegmentOp(0x4000, 2700 * 4, 1033, 0),

            new SegmentOp(0x2000, 327, 0, 0),
            new SegmentOp(0x2000, 328, 0, 0),

            new SegmentOp(0x4009, 2700 * 4, 1034, 0),
            new SegmentOp(0x400a, 2700 * 4, 1034, 0),
            new SegmentOp(0x4009, 2700 * 4, 1035, 0),
            new SegmentOp(0x400a, 2700 * 4, 1035, 0),

            new SegmentOp(0x200e, 1036, 0, 11),
            new SegmentOp(0x200e, 1036, 11, 0),

            new SegmentOp(0x6008, 1038, 1037, 0),

            new SegmentOp(0x2000, 327, 0, 2700 * 4),
            new SegmentOp(0x2000, 328, 0, 2700 * 4)
    };

    static {
        // The single rectangle runs from (3200, 3200) to (18400, 18400) on the 21600 grid.
        SHAPE_SPECS = new PathBounds[1];
        SHAPE_SPECS[0] = new PathBounds(new IntPoint(800 * 4, 800 * 4), new IntPoint(18400, 18400));
    }

    @Override
    public void drawText(Rect3 bounds){
        if (this.canvas == null) {
            throw new NullPointerException();
        }
        Rect3 box = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
        // A visible border passes minus half its width to inset on both axes.
        if (!this.node.border.isNone()) {
            float offset = -(node.border.width / 2.0F);
            box.inset(offset, offset);
        }
        float indent = TextUtils2.computeUnit(node.font.getSize());
        // Alignments 7 and 9 move the left edge in by one font-derived indent, but only when the
        // left inset is zero. Alignments 0 and 8 trim the same indent from the width, but only
        // when the right inset is zero.
        if ((node.alignment == 7)
                || (node.alignment == 9))
        {
            if ((int)node.insets.left == 0) {
                box.x += indent;
            }
        } else if (((node.alignment == 0)
                || (node.alignment == 8)) && ((int)node.insets.right == 0)){
            box.width -= indent;
        }
        box.x += (float) node.insets.left;
        box.width -= (float) (node.insets.left + node.insets.right);
        box.y += (float) node.insets.top;
        box.height -= (float) (node.insets.top + node.insets.bottom);
        // A box shorter than the font is inset vertically by half the shortfall. For example, a
        // height of 10 with a font height of 16 calls inset(0, -3). The result is then capped at
        // the widget's height.
        if (box.height < node.font.getHeight()) {
            box.inset(0.0F, (node.font.getHeight() - box.height) / 2.0F);
            if (box.height > node.getBounds().height) {
                box.height = node.getBounds().height;
            }
        }
        // Text that is a single newline is not drawn, although the box was still computed.
        if(node.text.equals("\n")) return;
        TextUtils2.drawLabel(this.canvas, this.node, box, this.node.text, this.node.textStyle,
                this.node.font, this.node.color, this.node.alignment, this.node.margin);
    }
}
