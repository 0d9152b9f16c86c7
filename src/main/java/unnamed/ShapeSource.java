/*
 * Iterates shapes: check hasNext, call next, then call key for that shape.
 */
package unnamed;

/** The shapes of a sheet's drawing, in order, each with the key of the group it belongs to (key() is the current shape's). */
public interface ShapeSource {
    boolean hasNext();

    Object next();

    int key();
}
