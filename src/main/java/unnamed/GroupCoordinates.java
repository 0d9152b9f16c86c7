/*
 * Plain mutable holder of four ints, all zero until set.
 */
package unnamed;

/**
 * The child coordinate space of a group: origin and extent its children are placed in.
 */
public class GroupCoordinates {
    public int x;
    public int y;
    public int width;
    public int height;
}
