/*
 * Collects the axis-only label settings as public fields behind plain getters; the only writer is
 * setLabelSpacing, which sets the inherited labelSpacing.
 */
package unnamed;

import java.util.ArrayList;

/** The label style of a chart axis, with the axis-only settings (wrapping width, value colours, border). */
public class AxisStyle extends LabelStyle {
    /**
     * Nothing in this class assigns axis; it stays null until it is set from outside.
     */
    public ChartAxis axis;
    public int border;
    public String colors;
    public boolean fixedBounds;
    public boolean labelsEnabled;
    public float lineHeight;
    public int maxLines;
    public float offset;
    public int offsetPercent;
    /** The gap between labels, in percent of three character widths. */
    public int spacingPercent = 100;
    public boolean showLabels;
    public boolean showNames;
    public boolean sourceLinked;
    /** Labels take the number format of the first series. */
    public boolean useSeriesFormat;
    /**
     * Null until set; no default colour is given here.
     */
    public Color2 textColor;
    public int textFlags;
    public float wrapWidth;
    public boolean wrapped;

    public int getBorder() {
        return border;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getOffset() {
        return offset;
    }

    public Color2 getTextColor() {
        return textColor;
    }

    public int getTextFlags() {
        return textFlags;
    }

    public float getWrapWidth() {
        return wrapWidth;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * Unless changed, this is 100, a gap of three character widths.
     */
    public int getSpacingPercent() {
        return spacingPercent;
    }

    public void setLabelSpacing(float value) {
        // Writes the inherited labelSpacing directly; spacingPercent and the other fields here are
        // left unchanged.
        labelSpacing = value;
    }
}
