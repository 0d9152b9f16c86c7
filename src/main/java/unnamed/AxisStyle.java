package unnamed;

import java.util.ArrayList;

public class AxisStyle {
    public ChartAxis axis;
    public int border;
    public Color2 color;
    public String colors;
    public boolean fixedBounds;
    public Font2 font;
    public String format;
    public float labelOffset;
    public boolean labelsEnabled;
    public float lineHeight;
    public int maxLines;
    public String numberFormat;
    public float offset;
    public int offsetPercent;
    public float padding;
    public int rotation;
    public boolean showLabels;
    public boolean showNames;
    public boolean sourceLinked;
    public Color2 textColor;
    public int textFlags;
    public int wrapMode;
    public float wrapWidth;
    public boolean wrapped;

    public int getBorder() {
        return border;
    }

    public Color2 getColor() {
        return color;
    }

    public Font2 getFont() {
        return font;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getOffset() {
        return offset;
    }

    public float getPadding() {
        return padding;
    }

    public int getRotation() {
        return rotation;
    }

    public Color2 getTextColor() {
        return textColor;
    }

    public int getTextFlags() {
        return textFlags;
    }

    public int getWrapMode() {
        return wrapMode;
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

    public void setRotation(int value) {
        this.rotation = value;
    }

}
