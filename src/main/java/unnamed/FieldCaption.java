/*
 * Holds a pivot field's own name and caption as two plain strings.
 */
package unnamed;

/** The name and caption given to a pivot field in the table, over the cache field name. */
public class FieldCaption {
    public String name;
    public String caption;
}
