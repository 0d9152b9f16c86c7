/*
 * Creates and keeps a chart series' rendered points. Each add builds a point with its own
 * property, painter, marker and link objects, all tied to the owner's draw object.
 */
package unnamed;

/** The points of a series in a chart view, each with its own line, fill, marker and data label. */
public class PointList extends ItemListBase<RenderedPoint> {
    public final UiElement owner;

    public PointList(UiElement owner) {
        this.owner = owner;
    }

    @Override
    public RenderedPoint get(int index) {
        return items.get(index);
    }

    /** Adds a point of value x with part objects of its own. */
    public RenderedPoint add(double x) {
        DrawObject host = owner.drawObject;
        // Because each point gets new part objects, formatting one point does not change its
        // neighbours. The marker also gets its own Property and Painter.
        RenderedPoint item = new RenderedPoint(x, new Property(host), new Painter(host),
                new SeriesMarker(new Property(host), new Painter(host)), new Link(host));
        items.add(item);
        // Returns the stored point so the caller can configure it further.
        return item;
    }
}
