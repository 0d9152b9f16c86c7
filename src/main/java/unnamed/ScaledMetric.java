/*
 * Quantizes a value by converting it to a pixel width through the workbook table, and can double
 * the result.
 */
package unnamed;

public class ScaledMetric implements Quantizer {
    public Workbook2 table;
    public boolean doubled;

    public ScaledMetric(Workbook2 table, boolean doubled) {
        this.table = table;
        this.doubled = doubled;
    }

    @Override
    public int quantize(double logValue) {
        int x = RowHeightUnit.widthToPixels(logValue, table);
        // When doubled is set, the width is shifted left one bit, so 7 pixels becomes 14.
        if (doubled)
            x = x << 1;

        return x;
    }
}
