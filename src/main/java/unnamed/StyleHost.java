/*
 * Lets layout code set an object's position, size, auto-sizing, wrapping, font, lock and fill, and
 * reach its text body, text style and border host through getters.
 */
package unnamed;

/** Something laid out with a cell style: position, size, text body and style, font, fill, borders. */
public interface StyleHost {
    void setLeft(int value);

    void setTop(int value);

    void setWidth(int value);

    void setHeight(int value);

    boolean isWidthAuto();

    void setWidthAuto(boolean auto);

    void setHeightAuto(boolean auto);

    void setWrapText(boolean wrap);

    void setFont(Font2 font);

    void setLocked(boolean locked);

    void setUserSet(boolean userSet);

    ChartFill getTextBody();

    ExclusiveFlags getTextStyle();

    ChartLine getBorderHost();

    void setFill(Color2 color);

    Color2 getFillColor();

    Font2 getEffectiveFont();

    void close0();
}
