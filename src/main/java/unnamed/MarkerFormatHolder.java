package unnamed;

public class MarkerFormatHolder {
    public int style;

    public void setStyle(int style) {
        this.style = style;
    }

    public void copyFrom(MarkerFormatHolder source) {
        style = source.style;
    }
}
