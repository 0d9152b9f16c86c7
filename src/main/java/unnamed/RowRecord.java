package unnamed;

public class RowRecord extends Command {
    public int rowIndex;
    public LineStyle rowStyle;

    public RowRecord(int low, LineStyle props) {
        super(95, 1);
        this.rowIndex = low;
        this.rowStyle = props;
    }

    /**
     * Writes the row index and four zero words, then style, cap, join, width and color, then the
     * dash pattern.
     */
    @Override
    public void writeTo(int low, Canvas3 canvas) {
        canvas.writeNumber(this.rowIndex);
        long zero = 0;
        canvas.writeNumber(zero);
        canvas.writeNumber(zero);
        canvas.writeNumber(zero);
        canvas.writeNumber(zero);

        LineStyle props = this.rowStyle;
        canvas.writeNumber(props.style);
        canvas.writeNumber(props.cap);
        canvas.writeNumber(props.join);
        canvas.writeValue(props.width);
        canvas.writeNumber(props.color);

        // A null or empty dash pattern is written as two zeros instead of a count.
        if (props.dashPattern == null || props.dashPattern.length == 0) {
            canvas.writeNumber(zero);
            canvas.writeNumber(zero);
        } else {
            canvas.writeNumber(props.dashPattern.length);
            for (int i = 0; i < props.dashPattern.length; i++) {
                // Each dash is scaled by 20 and truncated, with 1 as the minimum. So 1.5 gives 30,
                // and 0.04 gives 0 and then 1.
                int units = (int) (props.dashPattern[i] * 1.0f * 20.0f);
                if (units < 1) {
                    units = 1;
                }
                canvas.writeNumber(units);
            }
        }
    }

    public RowRecord() {
        super(95, 1);
    }
}
