package unnamed;

/** The line look a legend entry draws its key with (the line of a trendline entry), and the trendline's label box. */
public class CellBox {
    public ShapeStyle style;
    public ItemElement3.Label connector = new ItemElement3.Label();
}
