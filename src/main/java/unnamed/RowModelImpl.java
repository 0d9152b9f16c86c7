/*
 * Every query derives from getTwips, which looks the row up in the sheet's cell storage. getValue
 * and getValueScaled repeat the twips and points results.
 */
package unnamed;

/**
 * Heights of the rows of a sheet: a value is a row's height in twips, scaled in points, and a
 * pixel value is the height at a given dpi.
 */
public class RowModelImpl implements OutputSink {
    public final Worksheet sheet;

    public RowModelImpl(Worksheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getTwips(int row) {
        int position = this.sheet.cellAccess.findRow(row);
        // A row without a stored record takes the sheet's standard height.
        if (position < 0) {
            return this.sheet.getStandardHeightTwips();
        }
        RowView view = this.sheet.cellAccess.rowAt(position, false);
        // A hidden row counts as zero height. Otherwise the height is points times 20, truncated,
        // so 15 points give 300 twips.
        return view.table.isHidden() ? 0 : (int) (view.table.getHeight() * 20.0);
    }

    @Override
    public double getPoints(int row) {
        return this.getTwips(row) / 20.0;
    }

    @Override
    public int getValue(int row) {
        return this.getTwips(row);
    }

    @Override
    public double getValueScaled(int row) {
        return this.getPoints(row);
    }

    @Override
    public int getPixel(int row, int dpi) {
        // Rounds up. Example: 15 points at 96 dpi give exactly 20 pixels, while 15.5 points give
        // 20.67 and so 21.
        return (int) Math.ceil(this.getPixelScaled(row, dpi));
    }

    @Override
    public double getPixelScaled(int row, int dpi) {
        return this.getPoints(row) * dpi / 72.0;
    }

    /** Points of a pixel height at dpi. */
    @Override
    public double getUnscaled(int pixels, int dpi) {
        return pixels * 72.0 / dpi;
    }

    /** Replaces each row number by the row's height in twips. */
    @Override
    public void transform(int[] rows) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = this.getTwips(rows[i]);
        }
    }
}
