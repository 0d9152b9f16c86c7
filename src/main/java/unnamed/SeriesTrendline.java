/*
 * Creates both parts once, from the same host; the ChartDataLabel is also given owner and the
 * fixed code 13.
 */
package unnamed;

/** A trend line of a series in a chart view: its line format and its label. */
public class SeriesTrendline {
    public final Property widthProperty;
    public final ChartDataLabel connector;

    public SeriesTrendline(DrawObject host, UiElement owner) {
        this.widthProperty = new Property(host);
        this.connector = new ChartDataLabel(host, owner, 13);
    }
}
