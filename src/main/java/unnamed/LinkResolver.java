/*
 * Builds the concrete shape for a linked drawing object and copies the link's placement onto it,
 * so the new shape appears where the link sat. Both resolve overloads create the shape on the
 * link's sheet and share place for the copying.
 */
package unnamed;

/** Resolves a linked shape into the shape it shows, placed where the link is (same parent and anchor). */
public class LinkResolver {
    /** A linked group (type 33, its source named by formulas[4]); with keepTitle it takes the link's title. */
    public static GroupShape resolve(LinkedChartShape linked, boolean keepTitle) {
        GroupShape group = new GroupShape(linked.sheet);
        place(group, linked, keepTitle);
        return group;
    }

    /** A linked picture (type 32); with keepTitle it takes the link's title. */
    public static PictureProperty resolve(TextStyle link, boolean keepTitle) {
        PictureProperty picture = new PictureProperty(link.sheet);
        place(picture, link, keepTitle);
        return picture;
    }

    private static void place(DrawingObject target, DrawingObject link, boolean keepTitle) {
        target.parent = link.parent;
        // The anchor comes through getAnchor and is assigned to the new shape. The title is copied
        // only when keepTitle is true; otherwise the new shape keeps its own title.
        target.state.anchor = link.state.getAnchor();
        if (keepTitle) {
            target.title = link.title;
        }
    }
}
