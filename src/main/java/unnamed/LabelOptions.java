/*
 * A contract only, with no state here. Implementations store the label settings these setters pass
 * in, and report back the alignment, holder, style, format engine and formatted number.
 */
package unnamed;

/** The settings of a data label: its text parts, format, layout and flags. */
public interface LabelOptions {

    int getAlignment();

    void setSeparatorType(String type);

    LayoutElement2 getLabelHolder();

    Style getStyleOptions();

    FormulaEngine getFormatOptions();

    /**
     * As a public no-argument method named finalize, it overrides Object.finalize in every
     * implementing class. Those classes must therefore make it public, and the garbage collector
     * may call it.
     */
    void finalize();

    void onRecycle();

    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setEnabled(boolean enabled);

    void setVisibleFlag(boolean visible);

    void setHasCustomText(boolean value);

    void setLabelText(String value);

    void setHasOverflow(boolean hasOverflow);

    void setHasHighlight(boolean hasHighlight);

    void setHasUnderline(boolean value);

    void setMaxLines(int maxLines);

    void setWrapped(boolean topWrapped);

    void setLineIndex(int linesOfCurrentLabel);

    void setLabelCount(int lineIndex);

    void setRotation(int dialog);

    void setSpacing(int lpad);

    void setPadding(int rpad);

    void setFormatted(boolean format);

    void setNumberFormat(String format);

    String getFormattedNumber();

    void setAlignment(int code);
}
