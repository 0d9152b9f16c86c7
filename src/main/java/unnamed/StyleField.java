package unnamed;

/** One border line of a cell style: its colour and line style (0 none). */
public class StyleField {
    public Color2 color = new Color2();
    public int lineStyle;

    public void set(Color2 color) {
        this.color = color;
    }
}
