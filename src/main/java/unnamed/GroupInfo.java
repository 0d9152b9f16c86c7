/*
 * Mutable holder; format starts non-null, so readers can use it directly.
 */
package unnamed;

/** A group of series sharing an axis: the number format its values are shown with. */
public class GroupInfo {
    public String format = "";
}
