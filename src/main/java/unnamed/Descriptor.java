/*
 * Four constants naming kinds of node, with no fields or methods.
 */
package unnamed;

/** The kind of a value node. */
public enum Descriptor {
    ARRAY,
    NULL,
    OBJECT,
    POJO
}
