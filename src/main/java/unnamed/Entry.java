/*
 * A plain holder of three ints, all 0 until assigned.
 */
package unnamed;

/** An element of a table style: its type (whole table, header row, a stripe ...), stripe size and format index. */
public class Entry {
    public int type;
    public int index;
    public int value;
}
