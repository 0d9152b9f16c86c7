/*
 * Collects PDF objects in registration order, keyed by number, so each number is written once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The objects of a PDF written after its pages: the links (references) and the other objects by key (objectMap). */
public class ObjectRegistry {
    public final ArrayList references = new ArrayList();
    public final LinkedHashMap objectMap = new LinkedHashMap();

    /** Adds the object under its number, once. */
    public void register(PdfObject object) {
        // The first object registered under a number wins; a later object with an equal number is
        // silently ignored.
        if (!objectMap.containsKey(object.number)) {
            objectMap.put(object.number, object);
        }
    }
}
