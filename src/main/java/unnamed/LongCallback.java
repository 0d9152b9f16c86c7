/*
 * Marker interface that fixes SizedList's element type to Long.
 */
package unnamed;

public interface LongCallback extends SizedList<Long> {
}
