/*
 * Cell-bound drawing helpers. One maps a linked cell's value to a check-box state; two set a new
 * drawing's default fill and line by its type; one reads a reference formula into the grid of
 * cells it names.
 */
package unnamed;

/**
 * Helpers for drawings bound to cells.
 */
public class ShapeHelper {
    /**
     * The check state a linked cell gives a check box: 1 for TRUE or 1, 0 for FALSE, 0 or an empty
     * cell, 2 (mixed) for anything else.
     */
    public static int checkState(CellHandle cell) {
        // The value type codes read here are 0 boolean, 4 number and 3 empty; any other type, such
        // as text, counts as mixed.
        switch (cell.getValueType()) {
            case 0:
                return cell.getBoolValue() ? 1 : 0;
            case 4: {
                double value = cell.getDoubleValue();
                // Only exactly 1.0 and 0.0 map to checked and unchecked; 0.5 or 2 gives 2.
                return value == 1.0 ? 1 : value == 0.0 ? 0 : 2;
            }
            case 3:
                return 0;
            default:
                return 2;
        }
    }

    /** The fill a drawing shows by default: comments pale yellow, lines and pictures none, other shapes white. */
    public static void initFill(DrawingObject drawing, FillFormat fill) {
        // Type 25 gets a pale yellow fill, types 1 and 8 none, and the rest white; style 1 turns
        // the fill on and 0 off.
        switch (drawing.getType()) {
            case 25:
                fill.color = Color2.fromRgb(255, 255, 225);
                fill.style = 1;
                break;
            case 1:
            case 8:
                // For types 1 and 8 the colour is left as it was; only the style is turned off.
                fill.style = 0;
                break;
            default:
                fill.color = Color2.fromRgb(255, 255, 255);
                fill.style = 1;
        }
    }

    /**
     * The cells named by the reference formula in tokens[start..end] (a cell or area, on sheetIndex or a
     * 3D one through the workbook's external sheet table); relative references move by the row and
     * column offsets when relative is set. Null when the first token is no reference. kind is the
     * formula's use (4 a drawing's link) and drawing its owner; neither changes the reading.
     */
    public static CellGrid parseAnchor(int kind, DrawingObject drawing, boolean relative, byte[] tokens, int start, int end,
            int rowOffset, int columnOffset, Workbook2 workbook, int sheetIndex) {
        // A null array or empty range yields no grid.
        if (tokens == null || start > end) {
            return null;
        }
        // Keeps the low five bits of the token, so variants differing only in the upper bits read
        // alike.
        int ptg = tokens[start] & 0x1F;
        int pos = start + 1;
        int sheet = sheetIndex;
        // The 3D forms 0x1A and 0x1B carry a two-byte sheet index first; it is looked up through
        // the workbook with sheetIndex as the fallback.
        if (ptg == 0x1A || ptg == 0x1B) {
            sheet = workbook.calcChain.getSheetIndex(ByteUtil2.readShort(tokens, pos) & 0xFFFF, sheetIndex);
            pos += 2;
            // Subtracting 0x16 turns 0x1A into 0x04 and 0x1B into 0x05, so one branch below reads
            // the plain and 3D forms alike.
            ptg -= 0x16;
        }
        int firstRow, lastRow, firstCol, lastCol;
        // A single cell reads one row word and one column word and uses them for both corners.
        if (ptg == 0x04) {
            firstRow = lastRow = ByteUtil2.readShort(tokens, pos) & 0xFFFF;
            firstCol = lastCol = ByteUtil2.readShort(tokens, pos + 2) & 0xFFFF;
        } else if (ptg == 0x05) {
            firstRow = ByteUtil2.readShort(tokens, pos) & 0xFFFF;
            lastRow = ByteUtil2.readShort(tokens, pos + 2) & 0xFFFF;
            firstCol = ByteUtil2.readShort(tokens, pos + 4) & 0xFFFF;
            lastCol = ByteUtil2.readShort(tokens, pos + 6) & 0xFFFF;
        } else {
            return null;
        }
        // A negative sheet from the lookup means no usable sheet, so no grid is built.
        if (sheet < 0) {
            return null;
        }
        // Bit 15 of a column word marks a relative row, bit 14 a relative column.
        int top = firstRow + (relative && (firstCol & 0x8000) != 0 ? rowOffset : 0);
        int bottom = lastRow + (relative && (lastCol & 0x8000) != 0 ? rowOffset : 0);
        // The low 14 bits of a column word are the column, so 0xC003 means column 3, with both
        // relative bits set.
        int left = (firstCol & 0x3FFF) + (relative && (firstCol & 0x4000) != 0 ? columnOffset : 0);
        int right = (lastCol & 0x3FFF) + (relative && (lastCol & 0x4000) != 0 ? columnOffset : 0);
        // The grid stores a height and width; rows 2 to 4 and columns 1 to 3 give a 3 by 3 grid on
        // the resolved sheet.
        return new CellGrid(top, left, bottom - top + 1, right - left + 1, workbook.getSheet(sheet).sheet);
    }

    /** The outline a drawing shows by default: none for pictures, else a black line of 0.75 pt. */
    public static void initLine(DrawingObject drawing, LineFormat line) {
        // Type 8 gets style 1 and returns before the colour and width are set, so it keeps any
        // existing values.
        if (drawing.getType() == 8) {
            line.style = 1;
            return;
        }
        line.color = Color2.black();
        line.width = 0.75F;
    }
}
