/*
 * Holds a column's width and hidden flag; width starts at 0 and hidden at false.
 */
package unnamed;

/** Settings of one sheet column. */
public class Column {
    public int width;
    public boolean hidden;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
