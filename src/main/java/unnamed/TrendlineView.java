/*
 * Mutable settings of one rendered trendline; only the type, line and label are fixed at
 * construction. The defaults match Trendline: order 2, period 2, and an automatic name.
 */
package unnamed;

/**
 * A trendline of a rendered series: its type (as Trendline numbers them: 0 exponential, 1 linear,
 * 2 logarithmic, 3 moving average, 4 polynomial, 5 power), its name (automatic or given), polynomial order,
 * moving-average period, forecast forward and backward, intercept, whether the equation and
 * R-squared are shown, and the line and label it is drawn with.
 */
public class TrendlineView {
    public final int type;
    public final ChartLine line;
    public final LinkView label;
    public boolean autoName = true;
    public String name;
    public int order = 2;
    public int period = 2;
    public double forward;
    public double backward;
    public boolean interceptSet;
    public double intercept;
    public boolean displayEquation;
    public boolean displayRSquared;

    public TrendlineView(int type, ChartLine line, LinkView label) {
        this.type = type;
        this.line = line;
        this.label = label;
    }

    public void setAutoName(boolean autoName) {
        this.autoName = autoName;
    }

    /**
     * setName leaves autoName as it is; the two are set separately.
     */
    public void setName(String name) {
        this.name = name;
    }

    public ChartLine getLine() {
        return line;
    }

    public LinkView getLabel() {
        return label;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setForward(double forward) {
        this.forward = forward;
    }

    public void setBackward(double backward) {
        this.backward = backward;
    }

    public void setIntercept(double intercept) {
        // Setting any intercept, even 0, marks it as set; no method here clears the mark.
        interceptSet = true;
        this.intercept = intercept;
    }

    public void setDisplayEquation(boolean displayEquation) {
        this.displayEquation = displayEquation;
    }

    public void setDisplayRSquared(boolean displayRSquared) {
        this.displayRSquared = displayRSquared;
    }
}
