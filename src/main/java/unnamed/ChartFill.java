/*
 * Declares what a chart fill exposes: zoom, gridline and header modes, two apply calls that take a
 * RecordBuffer, a paired handler attach and detach, and access to its selection and fill details.
 */
package unnamed;

public interface ChartFill extends Disposable {

    Selection getSelection();

    void setZoom(int zoom);
    void applySettings(RecordBuffer buffer);
    void setGridlines(boolean mode);

    void applyStyle(RecordBuffer buffer);
    /**
     * attachHandler and detachHandler take the same Color2 type as SheetLinkMapper.buffer.
     */
    void attachHandler(Color2 hand);

    void setHeaders(boolean mode);
    int getActiveIndex();
    void detachHandler(Color2 hand);

    /** The gradient, picture and pattern details of the fill. */
    FillDetails getFillDetails();
}
