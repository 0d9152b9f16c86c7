/*
 * A mutable holder that callers fill through plain setters. Nothing is checked or derived, and
 * only format has a getter. color starts as a default Color2 instead of null. Labels start linked
 * to the source and drawn as multi-level, with every other field zero, null or false until set.
 */
package unnamed;

/**
 * The tick labels of a rendered axis: font (and the chart font they come from), colour, number
 * format or linked to the source, alignment, rotation (automatic or set), text direction,
 * multi-level labels and vertical text.
 */
public class TickLabelHost {
    public Font2 font;
    public FontState fontState;
    public Color2 color = new Color2();
    public boolean sourceLinked = true;
    public String format;
    public int alignment;
    public int rotation;
    public boolean multiLevel = true;
    public int textDirection;
    public boolean verticalText;

    public void setFont(Font2 font) {
        this.font = font;
    }

    public void setFontState(FontState fontState) {
        this.fontState = fontState;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    public void setSourceLinked(boolean sourceLinked) {
        this.sourceLinked = sourceLinked;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMultiLevel(boolean multiLevel) {
        this.multiLevel = multiLevel;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
    }

    public void setVerticalText(boolean verticalText) {
        this.verticalText = verticalText;
    }
}
