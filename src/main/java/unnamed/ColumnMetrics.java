/*
 * Converts the widths held in the sheet's ColumnInfoTable into other units and treats hidden
 * columns as zero wide. Every unit is derived from getPoints, and every range sum stops at
 * lastColumn.
 */
package unnamed;

/** Widths of the columns 0 to lastColumn of a sheet, in points, twips, inches and pixels. */
public class ColumnMetrics {
    public final Worksheet sheet;
    public final int lastColumn;

    public ColumnMetrics(Worksheet sheet, int lastColumn) {
        this.sheet = sheet;
        this.lastColumn = lastColumn;
    }

    public double getPoints(int column) {
        ColumnInfo info = this.sheet.columnInfo.find(column);
        // A hidden entry counts as 0 points; any other column, with or without an entry, uses the
        // table's width.
        return info != null && info.isHidden() ? 0.0 : this.sheet.columnInfo.getWidthPoints(column);
    }

    public int getTwips(int column) {
        // Uses 20 twips per point, rounded half up: 48 points give 960 twips.
        return (int) (this.getPoints(column) * 20.0 + 0.5);
    }

    public double getWidthInches(int column) {
        return this.getPoints(column) / 72.0;
    }

    /** Width in inches of the columns first to last. */
    public double getRangeWidth(int first, int last) {
        double points = 0.0;
        // The range is clamped to lastColumn; when first lies past it, the sum is 0.
        for (int column = first; column <= Math.min(last, this.lastColumn); column++) {
            points += this.getPoints(column);
        }
        return points / 72.0;
    }

    public int getPixelWidth(int column) {
        // At 96 dpi, 48 points give 64 pixels.
        return (int) (this.getPoints(column) * Platform.getDpi() / 72.0 + 0.5);
    }

    public int getPixelRangeWidth(int first, int last) {
        int pixels = 0;
        // Each column is rounded before it is added, so the total can differ from rounding the
        // range's point width once.
        for (int column = first; column <= Math.min(last, this.lastColumn); column++) {
            pixels += this.getPixelWidth(column);
        }
        return pixels;
    }

    /** The style index of a column, or -1 when it has none. */
    public int styleIndexAt(int column) {
        ColumnInfo info = this.sheet.columnInfo.find(column);
        return info == null ? -1 : info.style;
    }

    public double getRangeWidthInches(int first, int last) {
        return this.getRangeWidth(first, last);
    }
}
