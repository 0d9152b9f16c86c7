/*
 * Marker interface that adds no members to ArrayType2.
 */
package unnamed;

public interface DataChangeListener extends ArrayType2 {
}
