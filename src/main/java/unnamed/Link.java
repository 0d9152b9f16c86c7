/*
 * Holds a single chart data point: its value and text, whether it is hidden or skipped, its fill
 * and outline, and the settings for its data label. Flags such as the show switches, alignment and
 * placement live directly on the point. Label text, separator, position, number format, rotation
 * and wrap are passed on to a ChartDataLabel that is only created when first needed. As a result,
 * any of those calls, reads included, creates the label.
 */
package unnamed;

/** A data point of a chart element: its value and text, its label, and the list of points it belongs to. */
public class Link implements LinkView {
    public DrawObject drawObject;
    /** The list of points this point belongs to. */
    public ChildList list;
    public int index;
    public double value;
    public String text;
    public String rawValue;
    public boolean hidden;
    /** Whether the point has no value to plot. */
    public boolean skipped;
    public ChartDataLabel label;
    /** The connector line drawn to this point, if any. */
    public ChartDataLabel connector;
    public boolean disposed;
    /** How the point is filled and outlined. */
    public FillFormat fill = new FillFormat(null);
    public LineFormat stroke = new LineFormat();
    /** The point's own area fill, line and marker in the chart view. */
    public Painter fillColor;
    public Property imageFilter;
    public DrawingContext markerStyle;
    /** Which parts its data label shows, and how far the label sits from the point. */
    public boolean showValue;
    public boolean showCategory;
    public boolean showSeriesName;
    public FloatSpacer offset = new FloatSpacer(0);
    public boolean showLegendKey;
    public boolean showPercent;
    public boolean showBubbleSize;
    /** The label's number format follows the source data. */
    public boolean sourceLinked = true;
    public int horizontalAlignment;
    public int verticalAlignment;
    public int textDirection;
    public boolean verticalText;
    public WrappedList extras;
    /** The label was moved by hand (its manual position). */
    public int placement;
    public boolean showLeaderLines;
    /** The label text comes from its cell range. */
    public boolean showRange;

    /**
     * Painter, Property and DrawingContext are all tied to the same drawObject, with this point
     * passed to the marker context; the label is left for getLabel to create.
     */
    public Link(DrawObject drawObject) {
        this.drawObject = drawObject;
        this.fillColor = new Painter(drawObject);
        this.imageFilter = new Property(drawObject);
        this.markerStyle = new DrawingContext(drawObject, this);
    }

    /** The shown label parts as bits: 1 value, 2 category, 4 series name. */
    public int getShowFlags() {
        // showValue with showSeriesName gives 1 | 4 = 5; the percent, bubble-size and legend-key
        // flags are not part of the result.
        return (showValue ? 1 : 0) | (showCategory ? 2 : 0) | (showSeriesName ? 4 : 0);
    }

    public int getIndex() {
        return index;
    }

    public double getValue() {
        return value;
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Drops the point's label and, when disposing, its link to the list. */
    public void dispose(boolean disposing) {
        // The label and list are cleared only when disposing is true, but disposed is set in both
        // cases. A later getLabel call makes a fresh label.
        if (disposing) {
            label = null;
            list = null;
        }
        disposed = true;
    }

    /** The point's data label, made on first use. */
    /** A hidden label counts as inactive. */
    public boolean isInactive() {
        return hidden;
    }

    public ChartDataLabel getLabel() {
        if (label == null) {
            // Every label-backed setter and getter goes through here, so the first such call of
            // any kind creates the label with code 11.
            label = new ChartDataLabel(drawObject, this, 11);
        }
        return label;
    }

    public void setText(String text) {
        getLabel().setLabelText(text);
        // Passing null also clears the custom-text flag, so the label reverts to its generated
        // text.
        getLabel().setHasCustomText(text != null);
    }

    public Style getRuns() {
        return getLabel().labelList;
    }

    public StyleHost getFrame() {
        return getLabel().labelState;
    }

    public void setShowLegendKey(boolean show) {
        showLegendKey = show;
    }

    public void setShowValue(boolean show) {
        showValue = show;
    }

    public void setShowCategoryName(boolean show) {
        showCategory = show;
    }

    public void setShowSeriesName(boolean show) {
        showSeriesName = show;
    }

    public void setShowPercent(boolean show) {
        showPercent = show;
    }

    public void setShowBubbleSize(boolean show) {
        showBubbleSize = show;
    }

    public void setSeparator(String separator) {
        getLabel().setSeparatorType(separator);
    }

    /** Where the label sits against its point (the label's alignment code). */
    public void setPosition(int position) {
        getLabel().setAlignment(position);
    }

    public void setSourceLinked(boolean linked) {
        sourceLinked = linked;
    }

    public void setNumberFormat(String format) {
        getLabel().setNumberFormat(format);
    }

    public String getNumberFormat() {
        // Even this read creates the label if none exists yet.
        return getLabel().numberFormat;
    }

    public void setRotation(int rotation) {
        getLabel().setRotation(rotation);
    }

    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    public void setWrap(boolean wrap) {
        getLabel().setWrapped(wrap);
    }

    public void setTextDirection(int direction) {
        textDirection = direction;
    }

    public void setVerticalText(boolean vertical) {
        verticalText = vertical;
    }

    /** The label's extra entries, made on first use. */
    public ItemListBase getExtras() {
        if (extras == null) {
            // Created on first request, with a null argument.
            extras = new WrappedList(null);
        }
        return extras;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setShowLeaderLines(boolean show) {
        showLeaderLines = show;
    }

    public void setShowRange(boolean show) {
        showRange = show;
    }
}
