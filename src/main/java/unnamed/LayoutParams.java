package unnamed;

/**
 * Plain mutable holder of position, size and label; values are unchecked.
 */
public class LayoutParams {

    public int x;

    public int y;

    public String label;

    public int width;

    public int height;

    /** Line alignment: 0 left, 1 centre, otherwise right. */
    public int align;

    /** Vertical alignment: 0 none, 2 bottom, otherwise centred. */
    public int mode;
}
