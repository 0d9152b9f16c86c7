/*
 * A plain, unsynchronised bag of settings for axis or data labels. Fields are public and read
 * either directly or through getters. Setters store values without range checks, so callers own
 * validation. A new style is enabled, laid out automatically, linked to the source format and uses
 * category text, with font size 10 and line spacing 1.
 */
package unnamed;

/**
 * How the tick or data labels of a chart axis are drawn: font, color, rotation, number format,
 * spacing and wrapping, and which texts are shown.
 */
public class LabelStyle {
    public Font2 font;
    public Color2 color;
    public Color2 altColor;
    public float fontSize = 10.0F;
    /**
     * size is kept apart from fontSize: getSize and setSize touch only this field, and nothing
     * here derives one from the other.
     */
    public float size;
    // degrees; 255 for vertical stacked text
    public int rotation;
    /**
     * angle and rotation are separate fields; setAngle and setRotation each write only their own,
     * so neither follows the other.
     */
    public int angle;
    public int index;
    // number format of the labels; linked when it follows the source data
    public String format;
    public String formatKey;
    public String pattern;
    /**
     * Starts true, so a new style follows the source data's format until a caller clears it.
     */
    public boolean linked = true;
    public float gap;
    public float margin;
    public float padding;
    public float labelOffset;
    public float lineSpacing = 1.0F;
    public float labelSpacing;
    public float dateLabelSpacing;
    /**
     * When passed to LabelTextMeasurer.measure, 0 keeps the text on its lines and any other value
     * wraps it.
     */
    public int wrapMode;
    public int wrapLimit;
    public int direction;
    public boolean markup;
    public boolean enabled = true;
    public boolean autoLayout = true;
    public boolean customLabels;
    public boolean showValues;
    public boolean showUnits;
    public boolean useCategoryText = true;
    public boolean useSeriesNames;
    public boolean sourceLabels;
    // the axis the labels belong to; whether a data label's own text and the group formats are
    // used; the text alignment, how stacked text is laid out, and the font size scaled to fit
    public ItemElement owner;
    public boolean useDataLabelText;
    public boolean grouped;
    public int alignment;
    public int stackMode;
    /**
     * scaledSize has a setter but no getter, so readers must use the field directly.
     */
    public int scaledSize;

    public Font2 getFont() {
        return font;
    }

    public Color2 getColor() {
        return color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Any int is stored as given, including 255, which is not a real angle. Code doing
     * trigonometry on rotation has to test for 255 first.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getIndex() {
        return index;
    }

    public String getPattern() {
        return pattern;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public float getPadding() {
        return padding;
    }

    public float getLabelOffset() {
        return labelOffset;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getLabelSpacing() {
        return labelSpacing;
    }

    public float getDateLabelSpacing() {
        return dateLabelSpacing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }

    public boolean isShowingValues() {
        return showValues;
    }

    public boolean usesSourceLabels() {
        return sourceLabels;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setScaledSize(int scaledSize) {
        this.scaledSize = scaledSize;
    }
}
