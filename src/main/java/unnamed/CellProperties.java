/*
 * Gives one interface for setting the text, alignment, indent, span, format and label settings of
 * a chart cell model, and for reaching its level, display format, style, extra properties and
 * cell.
 */
package unnamed;

/** The settings of a chart cell model: text flags, alignment, indents, spans, format, separator and label. */
public interface CellProperties {
    void setSeparator(String separator);

    int getLevel();

    void setMultiLine(boolean multiLine);

    void setHasText(boolean hasText);

    void setLeftIndent(int leftIndent);

    void setCharSpacing(int charSpacing);

    void setRightAligned(boolean rightAligned);

    void setAutoWrap(boolean autoWrap);

    void setFormatCode(String formatCode);

    void setWrapEnabled(boolean wrapEnabled);

    /**
     * This is read separately from the code given to setFormatCode, and the interface does not
     * require the two to match.
     */
    String getDisplayFormat();

    void setLeftAligned(boolean leftAligned);

    Style getValidators();

    ExtraProperties getExtras();

    void setOutlineLevel(int outlineLevel);

    StyleHost getCell();

    void setIndentLevel(int indentLevel);

    void setHasSuffix(boolean hasSuffix);

    void setHasPrefix(boolean hasPrefix);

    void setLabel(String label);

    void setHasDateValue(boolean hasDateValue);

    void setSpanCount(int spanCount);

    /**
     * Implementations decide what is freed; the interface makes no promise about calls made after
     * it.
     */
    void release();

    void setHasComment(boolean hasComment);

    void setColSpan(int colSpan);

    void setRowSpan(int rowSpan);
}
