package unnamed;

/** Settings of one sheet column. */
public class Column {
    public int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
