/*
 * Holds one error bar's settings and copies them between series. copyFrom takes the scalar
 * settings as they are, but builds a new ExternalRef for custom values, tied to the source
 * reference's chart and copied through the mapper, so the two bars never share one reference
 * object. A source without values clears valueRef.
 */
package unnamed;

/**
 * The plus or minus error bar of a series: type 0 fixed value, 1 percentage, 2 standard
 * deviation, 3 standard error, 4 custom values from valueRef.
 */
public class ErrorBar {
    public Series series;
    public boolean minus;
    public int type;
    public double amount = 1.0;
    public boolean showCap = true;
    public boolean visible;
    public ExternalRef valueRef;

    public ErrorBar(Series series, boolean minus) {
        this.series = series;
        this.minus = minus;
    }

    public void copyFrom(ErrorBar source, SheetLinkMapper context) {
        type = source.type;
        amount = source.amount;
        showCap = source.showCap;
        visible = source.visible;
        if (source.valueRef != null) {
            valueRef = new ExternalRef(source.valueRef.chart);
            valueRef.copyFrom(source.valueRef, context);
        } else {
            valueRef = null;
        }
    }
}
