/*
 * Declares how a chart data label is configured: its text, the flags that choose which parts it
 * shows, separator, number format, position and text layout, plus accessors for its runs, frame
 * and extras. It has no behaviour of its own, so every rule about how these settings combine lives
 * in the implementations.
 */
package unnamed;

/**
 * A data label of a rendered series or point: its text and runs, what it shows, its number
 * format, position and text layout, and the frame it is drawn in.
 */
public interface LinkView {
    void setText(String text);

    Style getRuns();

    StyleHost getFrame();

    void setShowLegendKey(boolean show);

    void setShowValue(boolean show);

    void setShowCategoryName(boolean show);

    void setShowSeriesName(boolean show);

    void setShowPercent(boolean show);

    void setShowBubbleSize(boolean show);

    void setSeparator(String separator);

    void setPosition(int position);

    /** A manually placed label's position, which overrides the automatic one. */
    void setPlacement(int placement);

    void setShowLeaderLines(boolean show);

    /** The label shows the text of its cell range. */
    void setShowRange(boolean show);

    void setSourceLinked(boolean linked);

    void setNumberFormat(String format);

    String getNumberFormat();

    void setRotation(int rotation);

    void setHorizontalAlignment(int alignment);

    void setVerticalAlignment(int alignment);

    void setWrap(boolean wrap);

    void setTextDirection(int direction);

    void setVerticalText(boolean vertical);

    ItemListBase getExtras();
}
