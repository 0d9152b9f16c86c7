/*
 * A single lookup from one side flag to the constraint bits for that side.
 */
package unnamed;

/** The dimension constraints of a widget, by side flag (1, 2, 4, 8). */
public interface DimensionSet {
    Bits get(int side);
}
