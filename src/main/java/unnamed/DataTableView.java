/*
 * Lists the setters for the table's font, text colour and the four on/off drawing options, plus
 * access to its border line.
 */
package unnamed;

/**
 * What a chart hands out as its data table (see DrawObject.getControllerRef): its border line,
 * font and text colour, and which lines and legend keys it draws.
 */
public interface DataTableView {
    ChartLine getLine();

    void setFont(Font2 font);

    void setTextColor(Color2 color);

    void setShowRowLines(boolean show);

    void setShowColumnLines(boolean show);

    void setShowOutline(boolean show);

    void setShowLegendKeys(boolean show);
}
