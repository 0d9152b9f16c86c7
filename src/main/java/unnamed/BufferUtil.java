/*
 * Static helpers that keep a chart's unit label inside the chart and decode the rows and columns
 * of cell references relative to a base cell.
 */
package unnamed;

/** Settling of an axis' display-unit label after the axis is drawn. */
public final class BufferUtil {
    private BufferUtil() {
    }

    /** The unit label's box, as the axis placed it, is kept inside the chart and its bounds rebuilt from it. */
    public static void applyLayoutState(DrawObject chart, AxisDisplayUnitLabel layout) {
        // Mode 0 leaves the label where it is.
        if (layout.mode == 0) {
            return;
        }
        LayoutElement2 label = layout.seriesStyle;
        Rect2 base = label.baseBounds;
        // Clamps the box to fit. Example: chart width 400, box width 100 and x 350 give x 300; a
        // box wider than the chart gets x 0.
        base.x = Math.max(0, Math.min(base.x, chart.getWidth() - base.width));
        base.y = Math.max(0, Math.min(base.y, chart.getHeight() - base.height));
        label.updateBounds();
    }

    /** The row of a cell reference (4 bytes at index); with the relative bit 0x80 of flags it is offset by row, wrapping past the last row. */
    public static int readRowIndex(byte[] data, int index, int row, byte flags) {
        int r = ByteUtil.readInt(data, index);
        if ((flags & 0x80) != 0) {
            r += row;
            // Example: a stored 1048570 plus row 10 gives 1048580, which wraps to 4.
            if (r > 1048575) {
                r -= 1048576;
            }
        }
        return r;
    }

    /** The column of a cell reference (14 bits at index); with the relative bit 0x40 of flags it is offset by col, wrapping past the last column. */
    public static int readColIndex(byte[] data, int index, int col, byte flags) {
        // The top two bits of the second byte are masked off, leaving 14 bits.
        int c = (data[index] & 0xFF) | (data[index + 1] & 0x3F) << 8;
        if ((flags & 0x40) != 0) {
            c += col;
            if (c > 16383) {
                c -= 16384;
            }
        }
        return c;
    }
}
