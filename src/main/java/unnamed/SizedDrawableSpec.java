/*
 * Adds no members; an implementer is simply an ArrayType2.
 */
package unnamed;

public interface SizedDrawableSpec extends ArrayType2 {
}
