/*
 * Exposes a chart element's fill and line formats, its state, its drawing resolution and its
 * release methods.
 */
package unnamed;

/** The fill and line formats of a chart element and the resolution they are drawn at. */
public interface DrawingContextView {

    ChartFill getRenderer();

    LayoutProvider getPathRenderer();

    void setDpi(int dpi);

    int getState();

    void setState(int state);

    void dispose();

    void finalize();
}
