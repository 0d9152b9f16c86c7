/*
 * getPaths returns the live list, so callers add or remove paths on it directly.
 */
package unnamed;

import java.util.ArrayList;

/** The custom geometry of a shape: its paths, drawn in order. */
public class GeometryModel {
    public final ArrayList<Path2> paths = new ArrayList<>();

    public ArrayList<Path2> getPaths() {
        return paths;
    }
}
