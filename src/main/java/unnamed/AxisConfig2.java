/*
 * Holds an axis's layout settings as plain public fields: the scale range and steps, tick and
 * label geometry, the pens for lines, and flags for direction and scale. Nothing here checks or
 * derives a value. The few accessors at the end only read or store a field, and every other field
 * is used directly.
 */
package unnamed;

import java.util.ArrayList;

public class AxisConfig2 {
    public boolean alignFlag;
    public int alignment;
    public int anchor;
    /**
     * ascending, inverted, mirrored and reversed are independent flags, and no code here keeps any
     * of them consistent with the others.
     */
    public boolean ascending;
    public int base;
    public boolean betweenTicks;
    public float bottom;
    public int boxHeight;
    public int boxWidth;
    /**
     * chart, drawObject and owner are three separate DrawObject references, and only owner has a
     * getter.
     */
    public DrawObject chart;
    public int count;
    public int dateMode;
    public DrawObject drawObject;
    public boolean enabled;
    public float endOffset;
    public boolean firstIndex;
    public float freeformBottom;
    public double freeformMajor;
    public double freeformMinor;
    public float freeformTop;
    public int fromUnit;
    public double fromValue;
    public int gridLength;
    public int interval;
    public int intervalUnit;
    public boolean inverted;
    public int labelAlign;
    public float labelExtent;
    public double labelHeight;
    public int labelInterval;
    public float labelOffset;
    public LabelStyle labelStyle;
    public int labelWidth;
    /**
     * Untyped and never initialized here, so it is null until assigned, unlike AxisContext.labels,
     * which starts as an empty list.
     */
    public ArrayList labels;
    public int lastIndex;
    public boolean layoutMode;
    public AxisDisplayUnitLabel layoutState;
    public Pen lineColor;
    /**
     * logScale and logarithmic are separate fields. Unlike AxisContext.setLogarithmic, nothing
     * here sets them together.
     */
    public boolean logScale;
    public boolean logarithmic;
    /**
     * lowerBound and upperBound are ints, kept apart from the double rangeBottom and rangeTop that
     * getRangeBottom and getRangeTop return.
     */
    public int lowerBound;
    public double majorDistance;
    public double majorEnd;
    public Pen majorLine;
    public double majorOrigin;
    public double majorStart;
    public double majorStep;
    public double minorDistance;
    public Pen minorLine;
    public double minorOrigin;
    public double minorStep;
    public boolean mirrored;
    public int mode;
    public int orientation;
    public DrawObject owner;
    public int padding;
    public Pen paint;
    public int placement;
    public int position;
    public double rangeBottom;
    public double rangeTop;
    public boolean reversed;
    public boolean rotated;
    public boolean rotationMode;
    public int secondaryPlacement;
    public int side;
    public boolean stacked;
    public float startOffset;
    public int stepUnit;
    public double stepValue;
    public double subInterval;
    public int subIntervalUnit;
    public float tickInterval;
    public int tickLength;
    public Pen tickLine;
    public int tickMode;
    public float tickSize;
    public float top;
    public float totalHeight;
    public float totalWidth;
    public int type;
    public int unit;
    public int unitScale;
    public int upperBound;
    public boolean wrapped;

    public int getAlignment() {
        return alignment;
    }

    /**
     * firstIndex is a boolean while lastIndex is an int, so the two do not form a matching pair of
     * bounds.
     */
    public boolean getFirstIndex() {
        return firstIndex;
    }

    public LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public boolean getLayoutMode() {
        return layoutMode;
    }

    public double getMajorDistance() {
        return majorDistance;
    }

    public double getMinorDistance() {
        return minorDistance;
    }

    public int getOrientation() {
        return orientation;
    }

    public DrawObject getOwner() {
        return owner;
    }

    public int getPadding() {
        return padding;
    }

    public int getPosition() {
        return position;
    }

    public double getRangeBottom() {
        return rangeBottom;
    }

    public double getRangeTop() {
        return rangeTop;
    }

    public boolean getRotationMode() {
        return rotationMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isRotated() {
        return rotated;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * Only position and rotated have setters; every other field is assigned directly.
     */
    public void setPosition(int value) {
        this.position = value;
    }

    public void setRotated(boolean value) {
        this.rotated = value;
    }

}
