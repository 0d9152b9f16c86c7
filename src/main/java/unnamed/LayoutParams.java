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
}
