package unnamed;

/** One segment of a segmented table; the tables that hold segments keep them in arrays. */
public class Segment {
}
