/*
 * A mutable holder of a single int id, which starts at 0.
 */
package unnamed;

/** The object a record refers to, by its EMF+ object id. */
public class ResponseHeader {
    public int id;
}
