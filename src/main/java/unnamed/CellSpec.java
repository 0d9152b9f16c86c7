package unnamed;

/** A trend line of a series in a chart view: its line format and its label. */
public class CellSpec {
    public final Property widthProperty;
    public final Connector2 connector;

    public CellSpec(DrawObject host, UiElement owner) {
        this.widthProperty = new Property(host);
        this.connector = new Connector2(host, owner, 13);
    }
}
