/*
 * Fields only; a new instance starts with page -1, position 0 and a null label.
 */
package unnamed;

/** A place in a PDF being written: a page (-1 for none), the position on it, and a label. */
public class PdfDestination {
    public int page = -1;
    public float position;
    public String label;
}
