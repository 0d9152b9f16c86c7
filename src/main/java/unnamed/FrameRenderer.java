/*
 * Draws a shape for a widget node by passing fixed static tables and two per-instance values in
 * sizes to ShapeInfo, and then to ShapeBuilder along with the node's bounds and border. draw reads
 * the node's transform entries, chooses the two values from each entry's height code and width,
 * and replaces sizes with them before building the shape. All canvas changes happen between
 * saveState and restoreState.
 */
package unnamed;

public class FrameRenderer extends TextBoxRenderer {

    /**
     * These four tables are shared by every instance and passed unchanged to ShapeInfo on each
     * draw, so editing an entry affects every FrameRenderer.
     */
    public static IntPoint[] pointLimits;
    public static int[] typeFlags;
    public static IntPoint[] pointOffsets;
    public static SegmentOp[] vectorSpecs;
    /**
     * Starts as {0xB40000, 0x1518} from the constructor and is replaced in draw when the node has
     * transform entries. A later draw with no entries reuses the last pair that was chosen.
     */
    public int[] sizes;

    static {
        pointLimits = new IntPoint[]{
                new IntPoint(0, 0),
                new IntPoint(21600, 21600),
                new IntPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
                new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
                new IntPoint(Integer.MIN_VALUE + 5, Integer.MIN_VALUE + 5),
                new IntPoint(Integer.MIN_VALUE + 6, Integer.MIN_VALUE + 6),
                new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3),
                new IntPoint(Integer.MIN_VALUE + 4, Integer.MIN_VALUE + 3),
                new IntPoint(0, 0),
                new IntPoint(21600, 21600),
        };
        typeFlags = new int[]{0xa404, 0xa504, 0x6000, 0x8000};
        pointOffsets = new IntPoint[]{
                new IntPoint(10800, Integer.MIN_VALUE + 15),
                new IntPoint(Integer.MIN_VALUE + 12, Integer.MIN_VALUE + 13),
                new IntPoint(10800, Integer.MIN_VALUE + 16),
                new IntPoint(Integer.MIN_VALUE + 14, Integer.MIN_VALUE + 13),
        };
        vectorSpecs = new SegmentOp[]{
                new SegmentOp(0x400a, 10800, 0x147, 0),
                new SegmentOp(0x4009, 10800, 0x147, 0),
                new SegmentOp(0x2000, 0x0400, 10800, 0),
                new SegmentOp(0x2000, 0x0401, 10800, 0),
                new SegmentOp(0x8000, 21600, 0, 0x0402),
                new SegmentOp(0x8000, 10800, 0, 0x0148),
                new SegmentOp(0x4000, 10800, 0x148, 0),
                new SegmentOp(0x600A, 0x405, 0x147, 0),
                new SegmentOp(0x6009, 0x405, 0x147, 0),
                new SegmentOp(0x600A, 0x40b, 0x147, 0),
                new SegmentOp(0x6009, 0x40b, 0x147, 0),
                new SegmentOp(0x4002, 10800, 0x148, 0),
                new SegmentOp(0x2000, 0x0409, 10800, 0),
                new SegmentOp(0x2000, 0x040a, 10800, 0),
                new SegmentOp(0x8000, 21600, 0, 0x040c),
                new SegmentOp(0x2006, 0x400, 21600, 0),
                new SegmentOp(0xe006, 0x400, 0x406, 0x405),
        };
    }

    public FrameRenderer(AbstractGraphics canvas, float parentWidth, float parentHeight, Widget wdgt) {
        super(canvas, parentWidth, parentHeight, wdgt);
        sizes = new int[]{0xB40000, 0x1518};
    }

    @Override
    public void draw() {
        // Bounds are truncated to int before the rectangle and the shape are built.
        int sxlim = (int) node.x, sylim = (int) node.y, lnwidth = (int) node.width, lnhght = (int) node.height;
        Rect3 ltlm = new Rect3(sxlim, sylim, lnwidth, lnhght);
        canvas.saveState();
        canvas.setFontSmoothing(0x04, true);
        if (node.transform.entries.size() > 0) {
            int lntype, cldph;
            // Entry heights act as codes. With one entry, 0x147 sets the first value from its
            // width and 0x148 sets the second value from its width, with the other value taking
            // its default; any other code yields 0 and 0.
            switch (node.transform.entries.size()) {
                case 1:
                    if (node.transform.entries.get(0).height == 0x147) {

                        lntype = ByteUtil2.toInt(node.transform.entries.get(0).width);
                        cldph = 0x1518;
                    } else if (node.transform.entries.get(0).height == 0x148) {
                        lntype = 0xB40000;
                        cldph = ByteUtil2.toInt(node.transform.entries.get(0).width);
                    } else {
                        lntype = 0;
                        cldph = 0;
                    }
                    break;
                // With two entries, 0x147 then 0x148 sets both values from the widths. 0x147 then
                // 0x149, or 0x148 then 0x149, sets only the value matching the first entry, and
                // the second entry's width is ignored; anything else yields 0 and 0. Example:
                // heights 0x148 and 0x149, with first width w, give {0xB40000, toInt(w)}.
                case 2:
                    if (node.transform.entries.get(0).height == 0x147 && node.transform.entries.get(1).height == 0x148) {
                        lntype = ByteUtil2.toInt(node.transform.entries.get(0).width);
                        cldph = ByteUtil2.toInt(node.transform.entries.get(1).width);
                    } else if (node.transform.entries.get(0).height == 0x147 && node.transform.entries.get(1).height == 0x149) {
                        lntype = ByteUtil2.toInt(node.transform.entries.get(0).width);
                        cldph = 0x1518;
                    } else if (node.transform.entries.get(0).height == 0x148 && node.transform.entries.get(1).height == 0x149) {
                        lntype = 0xB40000;
                        cldph = ByteUtil2.toInt(node.transform.entries.get(0).width);
                    } else {
                        lntype = 0;
                        cldph = 0;
                    }
                    break;
                // Three or more entries fall back to the constructor defaults without reading any
                // entry.
                default:
                    lntype = 0xB40000;
                    cldph = 0x1518;
                    break;
            }
            sizes = new int[]{lntype, cldph};
        }
        ShapeInfo vcor = new ShapeInfo(pointLimits, typeFlags, vectorSpecs, sizes, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, pointOffsets);
        // An empty helper gets Color2.defaultColor() written into it, so drawing changes the node
        // itself.
        if (node.helper.isEmpty()) node.helper.color = Color2.defaultColor();

        ShapeBuilder sb = new ShapeBuilder(95, sxlim, sylim, lnwidth, lnhght, node.border.width, node.border.color, node.helper.color, vcor);

        sb.draw(canvas, node, ltlm);
        canvas.restoreState();
    }
}
